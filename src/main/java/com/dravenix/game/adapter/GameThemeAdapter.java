/*
 * Feeds a RecyclerView with one user header row followed by a row for each game theme. Position 0
 * shows the player's grade, progress, avatar and an ad banner; every later position p shows theme
 * p-1 with a foldable detail area and match and invite buttons. Only one theme row stays expanded,
 * tracked by position in expandedStates and mirrored in a view tag. Match and invite copy the
 * chosen theme into the shared gameUser, then check theme status and connectivity; on mobile data
 * they ask once through a dialog. Invite first requests share data, shows a share dialog and opens
 * the game after a successful share. setGameUser and setAdBeans can come in either order, since
 * both merge the ad list into gameUser.
 */
package com.dravenix.game.adapter;

import butterknife.internal.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MD5;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.game.api.GameThemeApi;
import com.dravenix.game.bean.GameInviteBean;
import com.dravenix.game.viewbean.GameThemeViewBean;
import com.dravenix.game.viewbean.GameUserViewBean;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.manager.scheme.SchemeHandler;
import com.dravenix.lookface.share.ShareHelper;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.ui.common.bean.CommonAdBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.CommonTwoButtonDialog;
import com.dravenix.lookface.view.RoundImageView;
import com.dravenix.lookface.view.banner.BannerAdapter;
import com.dravenix.lookface.view.banner.BannerIndicator;
import com.dravenix.lookface.view.banner.BannerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 游戏主题显示adapter
 */
public class GameThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds: 0 is the user header, 1 is the banner type, and 2 and above are themes. The
     * banner type is still drawn with a theme layout.
     */
    public final int TYPE_USER = 1;
    public final int TYPE_BANNER = 2;
    public final int TYPE_THEME = 3;

    /**
     * Used for inflation, resources, dialogs, connectivity lookups and navigation.
     */
    private FragmentActivity context;
    private final LayoutInflater inflater;

    /**
     * Null until setGameUser; while it is null the header row and both theme buttons do nothing.
     */
    private GameUserViewBean gameUser;
    /**
     * The adapter's own list, kept apart from the list passed to the constructor.
     */
    private List<GameThemeViewBean> themes = new ArrayList<>();

    /**
     * Created once and shared by all rows that play the arrow rotation.
     */
    private final RotateAnimation expandAnim;
    private final RotateAnimation collapseAnim;
    /**
     * Keyed by adapter position, not by theme index. After a fold toggle it holds just the toggled
     * position; bind adds false for positions it has not seen yet.
     */
    private HashMap<Integer, Boolean> expandedStates = new HashMap<>();

    private GameThemeApi gameRequest;

    private List<CommonAdBean> adBeans;
    /**
     * Stays true until the user presses continue in the mobile-data dialog; after that, mobile
     * taps skip the dialog for as long as this adapter lives.
     */
    private boolean showNetworkTip = true;
    /**
     * Rebuilt by every onCreateViewHolder call; bindUserHolder hands the most recent instance to
     * the banner.
     */
    private BannerAdapter<CommonAdBean> bannerAdapter;
    /**
     * Lets the post-share navigation run on the main looper whatever thread delivers the share
     * callback.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Optional; told when the user taps match or invite on a theme whose status is 0.
     */
    private ResetListener resetListener;

    public GameThemeAdapter(List<GameThemeViewBean> themeList, FragmentActivity c) {
        context = c;

        // A null list gives an adapter that shows only the header row.
        if (themeList != null) {
            themes.addAll(themeList);
        }
        this.inflater = LayoutInflater.from(context);
        // Both animations read context for dp conversion, so they are built after context is
        // assigned.
        this.expandAnim = createRotateAnimation(true);
        this.collapseAnim = createRotateAnimation(false);

        gameRequest = new GameThemeApi();
    }

    public void setResetListener(ResetListener resetListener) {
        this.resetListener = resetListener;
    }


    /**
     * Cuts s to its first len characters; for example truncate(15, a 20-character name) returns
     * characters 0-14. Null or empty input gives "" rather than throwing.
     */
    public static String truncate(int len, String s) {
        String ss;
        if (!TextUtils.isEmpty(s)) {
            ss = s.length() > len ? s.substring(0, len) : s;
        } else {
            ss = "";
        }
        return ss;
    }


    /**
     * True only when the Wi-Fi NetworkInfo exists and reports connected. A missing
     * ConnectivityManager or missing info gives false.
     */
    public static boolean isWifiConnected(Context context) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifi != null) {
                result = wifi.isConnected();
            }
        }
        return result;
    }

    /**
     * Works like isWifiConnected but checks the mobile network type.
     */
    public static boolean isMobileConnected(Context context) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo mMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mMobile != null) {
                result = mMobile.isConnected();
            }
        }
        return result;
    }

    /**
     * Rotates the more-arrow between 90 and 0 degrees about a pivot at half of a 10x18 dp box.
     * With a density of 2 that pivot is about (10, 18) px.
     */
    private RotateAnimation createRotateAnimation(boolean expand) {
        int drawableWidth = ScreenUtils.dip2px(context, 10.0F) / 2;
        int drawableHeight = ScreenUtils.dip2px(context, 18.0F) / 2;
        RotateAnimation anim = new RotateAnimation(
                expand ? 90 : 0,
                expand ? 0 : 90,
                drawableWidth,
                drawableHeight);
        // 200 ms, and fillAfter keeps the final angle after the animation ends.
        anim.setDuration(200);
        anim.setFillAfter(true);

        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the rotation ends, every row is rebound so icons and fold layouts match
                // expandedStates again.
                notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return anim;
    }

    @Override
    public int getItemViewType(int position) {
        int rtval;
        // Only positions 0 and 1 are special; every other position is a theme row.
        if (position == 0) {
            rtval = TYPE_USER;
        } else {
            if (position == 1) {
                rtval = TYPE_BANNER;
            } else {
                rtval = TYPE_THEME;
            }
        }
        return rtval;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder rtval;
        // Banner pages inflate the shared ad layout. A page hides its tag text when adTitle is
        // empty, loads the ad image at screen width by 100 dp and opens adLink through
        // SchemeHandler on tap.
        bannerAdapter = new BannerAdapter<CommonAdBean>() {
            @Override
            public View createView(LayoutInflater inflater, ViewGroup container, int position) {
                return inflater.inflate(R.layout.item_common_banner_ad, container, false);
            }

            @Override
            public void bindView(View root, int position, final CommonAdBean ad) {
                TextView mIvAdTag = root.findViewById(R.id.item_common_banner_ad_tag_tv);
                if (TextUtils.isEmpty(ad.adTitle)) {
                    mIvAdTag.setVisibility(View.GONE);
                } else {
                    mIvAdTag.setVisibility(View.VISIBLE);
                    mIvAdTag.setText(ad.adTitle);
                }
                RoundImageView roundImageView = root.findViewById(R.id.item_common_banner_ad_iv);
                roundImageView.setImageResource(R.drawable.default_image_600x400);
                ImageHelper.with(roundImageView.getContext(),
                        ImageProxyUrl.SizeType.CUSTOM_SIZE,
                        ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(MScreenUtils.getScreenWidth(roundImageView.getContext()), MScreenUtils.dp2px(roundImageView.getContext(), 100))
                        .view(roundImageView)
                        .load(ad.getImageUrl())
                        .placeholder(R.drawable.default_image_600x400)
                        .showload();

                roundImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemeHandler.openUrl(context, ad.adLink);
                    }
                });
            }
        };
        // The user layout is used only for TYPE_USER. The banner type and the theme type both
        // return a ThemeHolder built from item_type_theme.
        if (viewType == TYPE_USER) {
            rtval = new UserHolder(inflater.inflate(R.layout.item_type_userinfo, parent, false));
        } else {
            if (viewType == TYPE_BANNER) {
                new ThemeHolder(inflater.inflate(R.layout.item_type_theme, parent, false));
            }
            rtval = new ThemeHolder(inflater.inflate(R.layout.item_type_theme, parent, false));
        }
        return rtval;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof UserHolder) {
            bindUserHolder((UserHolder) holder);
        } else if (holder instanceof ThemeHolder) {
            ThemeHolder themeHolder = (ThemeHolder) holder;
            // The header takes position 0, so position p maps to themes[p-1]. Position 1, the
            // banner type, therefore shows the first theme.
            GameThemeViewBean theme = themes.get(position - 1);
            bindThemeHolder(themeHolder, theme, position);
        }
    }

    private void bindThemeHolder(final ThemeHolder holder, final GameThemeViewBean theme, final int position) {
        if (theme != null) {

            // Names are capped at 15 characters and descriptions at 45.
            holder.mGameThemeTitleTv.setText(truncate(15, theme.getThemeName()));
            holder.mGameThemeDesTv.setText(truncate(45, theme.getDescription()));

            // Null means this position has not been bound since the last clear; it is drawn
            // collapsed.
            Boolean expanded = expandedStates.get(position);


            holder.mGameThemeFoldLayout.setVisibility((expanded != null && expanded) ? View.VISIBLE : View.GONE);
            // The tag records the state this row was drawn with; toggleFold reads it back, so it
            // must be set before the click listener can fire.
            holder.mGameThemeLayout.setTag(com.dravenix.qiniu.R.string.app_name, expanded != null && expanded);
            holder.mThemeMoreIv.setImageResource((expanded != null && expanded) ? R.drawable.icon_game_theme_down : R.drawable.icon_item_theme_more);

            // Records the collapsed default so the position appears in the map.
            if (null == expanded) {
                expandedStates.put(position, false);
            }

            // Listeners are set again on every bind because recycled holders move between
            // positions and themes.
            holder.mGameThemeLayout.setOnClickListener(view -> toggleFold(holder, position, view));
            holder.mGameThemeMatchBtn.setOnClickListener(view -> onThemeMatch(theme, view));
            holder.mGameThemeInviteBtn.setOnClickListener(view -> onThemeInvite(theme, view));
            // Stripes by adapter position: even positions get the faint white tint and odd
            // positions are transparent. The first theme row (position 1) is transparent.
            holder.mGameThemeLayout.setBackgroundColor(ContextCompat.getColor(context,
                    position % 2 == 0 ? com.dravenix.game.R.color.color_0fffffff : R.color.translate));
        }
    }

    /**
     * Flips the clicked row using the state saved in its tag. An expanded row plays expandAnim (90
     * to 0 degrees) and hides its details, and a collapsed row plays collapseAnim and shows them.
     */
    void toggleFold(ThemeHolder holder, int position, View view) {
        // The cast depends on bindThemeHolder having set this tag key to a Boolean.
        boolean expanded = (Boolean) view.getTag(com.dravenix.qiniu.R.string.app_name);
        holder.mThemeMoreIv.startAnimation(expanded ? expandAnim : collapseAnim);
        holder.mGameThemeFoldLayout.setVisibility(expanded ? View.GONE : View.VISIBLE);
        view.setTag(com.dravenix.qiniu.R.string.app_name, !expanded);
        // Clearing the map before storing this position collapses every other row on the next
        // rebind, so at most one row is expanded.
        expandedStates.clear();
        expandedStates.put(position, !expanded);
        // Rebinds at once; the animation's end listener triggers a second full rebind.
        notifyDataSetChanged();
    }

    /**
     * Writes the tapped theme's name, id and type into the shared gameUser before any check, so
     * these fields change even when the game is not opened. Status 0 resets and toasts. No network
     * toasts. Wi-Fi opens the game in mode 1. Mobile data may ask first. If the network is
     * available but neither Wi-Fi nor mobile reports connected, no branch runs.
     */
    void onThemeMatch(GameThemeViewBean theme, View view) {
        if (gameUser != null) {
            gameUser.setThemeName(theme.getThemeName());
            gameUser.setThemeId(String.valueOf(theme.getThemeId()));
            gameUser.setType(theme.getType());
            // A status of 0 is treated as a theme that no longer exists.
            if (theme.getStatus() == 0) {
                if (resetListener != null) {
                    resetListener.onReset();
                }
                ToastUtils.showShortToast(R.string.game_theme_not_exists);
            } else if (!CommonUtils.isNetworkAvailable()) {
                ToastUtils.showShortToast(R.string.game_playing_network_not_work);
            } else if (isWifiConnected(context)) {
                ActivityNavigator.openGamePlaying(context, gameUser, 1, null, null);
            } else if (isMobileConnected(context)) {
                // The same action is passed to the dialog, so choosing continue behaves as if the
                // tip had been switched off.
                if (showNetworkTip) {
                    showNetworkTipDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityNavigator.openGamePlaying(context, gameUser, 1, null, null);
                        }
                    });
                } else {
                    ActivityNavigator.openGamePlaying(context, gameUser, 1, null, null);
                }
            }
        }
    }

    /**
     * Follows the same checks as onThemeMatch, but the final action is sendInvite instead of
     * opening the game directly.
     */
    void onThemeInvite(final GameThemeViewBean theme, View view) {
        if (gameUser != null) {
            gameUser.setThemeName(theme.getThemeName());
            gameUser.setThemeId(String.valueOf(theme.getThemeId()));
            gameUser.setType(theme.getType());
            if (theme.getStatus() == 0) {
                if (resetListener != null) {
                    resetListener.onReset();
                }
                ToastUtils.showShortToast(R.string.game_theme_not_exists);
            } else if (!CommonUtils.isNetworkAvailable()) {
                ToastUtils.showShortToast(R.string.game_playing_network_not_work);
            } else if (isWifiConnected(context)) {
                sendInvite(gameUser, theme);
            } else if (isMobileConnected(context)) {
                if (showNetworkTip) {
                    showNetworkTipDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendInvite(gameUser, theme);
                        }
                    });
                } else {
                    sendInvite(gameUser, theme);
                }
            }
        }
    }

    /**
     * Sends an invite request to the server. On success it shows the invite share dialog, and
     * after a successful share it opens the game in mode 2 as the inviter. A failed request only
     * shows the server's message.
     */
    private void sendInvite(GameUserViewBean gameUser, final GameThemeViewBean theme) {
        // Reads the current user's userInfo without a null check, so a signed-in user is required.
        // The invite id is characters 8-23 of the MD5 of the user id joined with the current
        // milliseconds, which varies between taps.
        final String inviteId = MD5.getMD5("" + UserSession.getInstance().getCurrentUser().userInfo.id + System.currentTimeMillis()).substring(8, 24);

        // The leading 0 and the theme id and name go to inviteFriendOutSide together with the
        // local invite id, so the server and the share payload use the same id.
        gameRequest.inviteFriendOutSide(0,
                theme.getThemeId(),
                theme.getThemeName(),
                inviteId,
                new NetworkManager.NetworkListener<ShareBean>() {
                    @Override
                    public void onSuccess(final ShareBean result, String showMsg) {
                        final GameInviteBean inviteBean = new GameInviteBean();
                        inviteBean.themeName = theme.getThemeName();
                        inviteBean.inviteid = inviteId;
                        // The inviter id comes from the gameUser parameter.
                        inviteBean.inviteruserid = String.valueOf(gameUser.getUserId());
                        ShareHelper.showGameInviteShareDialog(context, inviteBean, result, new ShareListener() {
                            @Override
                            public void onShareResult(SharePlatform platform, final MErrorModel errorModel) {
                                ShareHelper.showShareResult(context, platform, errorModel);
                                // Only error code 0 leads to the game; any other result only shows
                                // the share outcome.
                                if (errorModel.code == 0) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Reads the adapter's current gameUser field rather
                                            // than the parameter, together with the invite ids
                                            // taken from inviteBean.
                                            ActivityNavigator.openGamePlaying(context, GameThemeAdapter.this.gameUser, 2, inviteBean.inviteruserid, inviteBean.inviteid);
                                        }
                                    });
                                }
                            }
                        }, null);
                    }

                    @Override
                    public void onFailure(NetworkException e, String showMsg) {
                        ToastUtils.showShortToast(showMsg);
                    }
                });
    }

    /**
     * Two-button prompt about mobile data: continue runs listener and cancel only dismisses.
     */
    private void showNetworkTipDialog(final View.OnClickListener listener) {
        final CommonTwoButtonDialog dialog = new CommonTwoButtonDialog(context, R.style.LookFaceDialogStyle);
        dialog.setMessageText(context.getResources().getString(R.string.game_match_network_tips));
        dialog.setPositiveButton(context.getResources().getString(R.string.game_network_continue), view -> onNetworkContinue(dialog, listener, view));
        dialog.setNegativeButton(context.getResources().getString(R.string.game_network_cancel), view -> onNetworkCancel(dialog, view));
        dialog.show();
    }

    void onNetworkContinue(CommonTwoButtonDialog dialog, View.OnClickListener listener, View view) {
        dialog.dismiss();
        // Turned off before the action runs, so later match and invite taps on mobile data go
        // straight through.
        showNetworkTip = false;
        // The listener receives the dialog's continue button view, not the row view that was first
        // tapped.
        listener.onClick(view);
    }

    static void onNetworkCancel(CommonTwoButtonDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Each header shortcut (rank, record, rule) opens its routed URL in a webview, titled with the
     * matching string.
     */
    final void onRankClick(View view) {
        ActivityNavigator.openWebview(context, ApiUrls.route("https://games.example/gamerank"), context.getResources().getString(R.string.game_rank));
    }

    void onRecordClick(View view) {
        ActivityNavigator.openWebview(context, ApiUrls.route("https://games.example/gamerecord"), context.getResources().getString(R.string.game_recoder));
    }

    void onRuleClick(View view) {
        ActivityNavigator.openWebview(context, ApiUrls.route("https://games.example/gamerule"), context.getResources().getString(R.string.game_ruler));
    }

    /**
     * Removes all themes and expansion state; the header row remains because the item count is
     * always at least 1.
     */
    public void clear() {
        if (themes != null) {
            themes.clear();
        }
        if (expandedStates != null) {
            expandedStates.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Fills the header from gameUser; if gameUser is null the row keeps whatever it showed before.
     */
    private void bindUserHolder(UserHolder holder) {
        if (gameUser != null) {

            holder.mUserNameTv.setText(truncate(15, gameUser.getNickName()));
            holder.mThemeTitleTv.setText(context.getResources().getString(R.string.game_theme_title));

            // An empty grade hides the grade view instead of showing blank text.
            holder.mUserGradeTv.setText(gameUser.getGrade());
            holder.mUserGradeTv.setVisibility(TextUtils.isEmpty(gameUser.getGrade()) ? View.GONE : View.VISIBLE);
            // Max and secondary progress are both the total, so the track is drawn full behind the
            // current value.
            holder.mUserExeriseValuePb.setMax(gameUser.getGradeTotalValue());
            holder.mUserExeriseValuePb.setSecondaryProgress(gameUser.getGradeTotalValue());
            holder.mUserExeriseValuePb.setProgress(gameUser.getGradeValue());

            // Shows value/total, for example 30/100 when the grade value is 30 and the total is
            // 100.
            holder.mUserExperiseValueTv.setText(String.valueOf(gameUser.getGradeValue()).concat("/").concat(String.valueOf(gameUser.getGradeTotalValue())));

            // The avatar is requested at 79 dp square and cropped to a circle; with no image URL a
            // fixed default is shown.
            int avatarSize = ScreenUtils.dip2px(context, 79.0F);

            if (!TextUtils.isEmpty(gameUser.getHeadImage())) {
                ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(avatarSize, avatarSize)
                        .cropCircle()
                        .placeholder(R.drawable.icon_round_default_avatar)
                        .view(holder.mUserHeaderIv)
                        .load(gameUser.getHeadImage())
                        .showload();
            } else {
                holder.mUserHeaderIv.setImageResource(R.drawable.default_avatar);
            }

            holder.mRankLayout.setOnClickListener(view -> onRankClick(view));
            holder.mRecoderLayout.setOnClickListener(view -> onRecordClick(view));
            holder.mGemeRulerIv.setOnClickListener(view -> onRuleClick(view));

            // A new indicator is built and attached on every bind, with 8 dp spacing and 10 dp
            // right and bottom margins.
            BannerIndicator bannerIndicator = new BannerIndicator(context);
            bannerIndicator.setIndicatorDrawables(R.drawable.shape_banner_indicator_default, R.drawable.shape_banner_indicator_focus);

            int paddingTb = MScreenUtils.dp2px(context, 10);
            bannerIndicator.setSpacing(MScreenUtils.dp2px(context, 8));
            bannerIndicator.setIndicatorMargins(0, 0, paddingTb, paddingTb);
            holder.mBannerView.setIndicator(bannerIndicator);
            holder.mBannerView.setIndicatorGravity(Gravity.BOTTOM | Gravity.RIGHT);

            // The banner shows and auto-plays only when gameUser carries a non-empty ad list; it
            // uses the most recently created bannerAdapter.
            if (!CollectionUtils.isEmpty(gameUser.adBeanList)) {
                holder.mBannerView.setVisibility(View.VISIBLE);
                bannerAdapter.setData(gameUser.adBeanList);
                holder.mBannerView.setAdapter(bannerAdapter);
                holder.mBannerView.startAutoPlay();
            } else {
                holder.mBannerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per theme plus the header row; an empty theme list gives a count of 1.
        return themes.size() + 1;
    }

    /**
     * Row views for a single theme. ButterKnife fills the annotated fields from the item view when
     * the holder is created.
     */
    static class ThemeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_game_theme_name_layout_rl)
        RelativeLayout mGameThemeLayout;
        @BindView(R.id.item_game_theme_name_tv)
        TextView mGameThemeTitleTv;
        @BindView(R.id.item_game_theme_fold_layout_rl)
        RelativeLayout mGameThemeFoldLayout;
        @BindView(R.id.item_game_theme_des_tv)
        TextView mGameThemeDesTv;
        @BindView(R.id.item_game_theme_match_btn)
        Button mGameThemeMatchBtn;
        @BindView(R.id.item_game_theme_invite_btn)
        Button mGameThemeInviteBtn;
        @BindView(R.id.item_game_theme_more_iv)
        ImageView mThemeMoreIv;

        public ThemeHolder(View itemView) {
            super(itemView);
            // This call needs the matching ThemeHolder_ViewBinding; a missing or mistyped view in
            // the layout fails here.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Header row views: avatar, grade, progress, shortcuts, theme section title and ad banner.
     */
    static class UserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_game_userinfo_head_iv)
        RoundImageView mUserHeaderIv;
        @BindView(R.id.item_game_userinfo_grade_tv)
        TextView mUserGradeTv;
        @BindView(R.id.item_game_user_name_tv)
        TextView mUserNameTv;
        @BindView(R.id.item_game_user_progress_pb)
        ProgressBar mUserExeriseValuePb;
        @BindView(R.id.item_game_user_progress_value_tv)
        TextView mUserExperiseValueTv;
        @BindView(R.id.item_game_user_grade_ruler_iv)
        ImageView mGemeRulerIv;
        @BindView(R.id.item_game_ad_bv)
        BannerView mBannerView;
        @BindView(R.id.item_game_theme_tv)
        TextView mThemeTitleTv;
        @BindView(R.id.item_game_user_recoder_fl)
        FrameLayout mRecoderLayout;
        @BindView(R.id.item_game_user_rank_fl)
        FrameLayout mRankLayout;

        public UserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

    /**
     * Called when the user picks a theme whose status is 0, before the not-exists toast.
     */
    public interface ResetListener {
        void onReset();
    }

    /**
     * Appends in order and refreshes every row; null or empty input is ignored without a refresh.
     */
    public void addThemes(Collection<GameThemeViewBean> themes) {
        if (themes != null && themes.size() > 0) {
            this.themes.addAll(themes);
            notifyDataSetChanged();
        }
    }

    /**
     * The argument must be non-null. Its adBeanList is replaced by the stored ads, which stay null
     * until setAdBeans receives a non-empty list. Only the header row is refreshed.
     */
    public void setGameUser(GameUserViewBean gameUser) {
        this.gameUser = gameUser;
        this.gameUser.adBeanList = adBeans;
        notifyItemChanged(0);
    }

    public void setAdBeans(List<CommonAdBean> adBeans) {
        // An empty or null list is ignored, so ads set earlier stay in place.
        if (!CollectionUtils.isEmpty(adBeans)) {
            this.adBeans = adBeans;
            // Without a user yet, the list is only stored; setGameUser attaches it later.
            if (gameUser != null) {
                gameUser.adBeanList = adBeans;
                notifyItemChanged(0);
            }
        }
    }

}
