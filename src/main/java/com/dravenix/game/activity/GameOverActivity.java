/*
 * Shows the end-of-game screen for a two-player match and handles the rematch handshake. start
 * packs a serialized room and the local user id into the intent, and initViews reads them back. It
 * then binds the views and splits the room's players into the local player and the opponent by
 * comparing ids as strings, filling one panel for each. initListeners subscribes to GameSignal
 * socket events and installs two status listeners. The again button sends a rematch request, and a
 * 7005 message from another user opens a popup whose agree and refuse buttons send a reply. A
 * successful outcome finishes the screen with RESULT_OK, a failure toasts the reason and reopens
 * the game screen, and onDestroy detaches everything from the GameSignal singleton.
 */
package com.dravenix.game.activity;

import butterknife.internal.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.signal.AbsSignal;
import com.dravenix.game.bean.GameAgainAgreeSocketBean;
import com.dravenix.game.bean.GameAgainQuerySocketBean;
import com.dravenix.game.bean.GameAgainSocketBean;
import com.dravenix.game.bean.GameRoomBean;
import com.dravenix.game.socket.GameSignal;
import com.dravenix.game.widget.SlantDrawable;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.LookfaceApi;
import com.dravenix.lookface.ui.common.widget.popup.CommonPopupWindow;
import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.RoundImageView;
import com.dravenix.lookface.view.room.LiveUserInfoDialog;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GameOverActivity extends BaseLookFaceActivity implements View.OnClickListener, CommonPopupWindow.OnPopupItemClickListener {

    /**
     * Intent extra keys; start writes them and initIntentData reads them, so both must use these
     * same constants.
     */
    private final static String EXTRA_GAME_ROOM = "game_over_roomm";
    private final static String EXTRA_USER_ID = "game_over_userId";

    private GameRoomBean gameRoom;
    private String userId;
    private CommonPopupWindow moreMenu;
    /**
     * User id carried by the latest 7005 message; fillQueriedPlayer matches the popup's content
     * against it, so it is set before the popup is shown.
     */
    private long queriedUserId;
    /**
     * Set only by fillOtherPlayer and read when the opponent's avatar is tapped; stays null when
     * the room has no second player.
     */
    private GameRoomBean.PlayersBean otherPlayer;
    private TextView userNicknameTv;
    private RoundImageView userHeaderIv;
    // 请求其他用户信息
    private LookfaceApi relativeRequest;
    /**
     * All three listeners are kept in fields so that onDestroy can unregister them and clear them
     * from the GameSignal singleton.
     */
    private GameSignal.StatusListener againListener;
    private GameSignal.StatusListener gameListener;
    private AbsSignal.EventListener eventListener;

    // 同意挑战传值
    private final int agreeValue = 1;
    // 拒绝挑战传值
    private final int refuseValue = 2;
    /**
     * Starts as agree; after a refusal, againListener ignores the agree result instead of
     * finishing the screen.
     */
    private int agreeState = agreeValue;

    @BindView(R.id.layout_game_over_back_iv)
    ImageView mGameOverBackIv;
    @BindView(R.id.act_over_title_rl)
    RelativeLayout titleLayout;
    @BindView(R.id.act_game_over_container)
    LinearLayout mContainer;
    @BindView(R.id.layout_game_overcenter_title_tv)
    TextView mGameOvercenterTitleTv;
    @BindView(R.id.layout_game_over_lose_or_win_tv)
    TextView mGameOverLoseOrWinTv;
    @BindView(R.id.layout_game_over_my_header_iv)
    RoundImageView mGameOverMyHeaderIv;
    @BindView(R.id.layout_game_over_my_nickname_tv)
    TextView mGameOverMyNicknameTv;
    @BindView(R.id.layout_game_over_my_grade_tv)
    TextView mGameOverMyGradeTv;
    @BindView(R.id.layout_game_over_other_grade_tv)
    TextView mGameOverOtherGradeTv;
    @BindView(R.id.layout_game_over_other_header_iv)
    RoundImageView mGameOverOtherHeaderIv;
    @BindView(R.id.layout_game_over_other_nickname_tv)
    TextView mGameOverOtherNicknameTv;
    @BindView(R.id.layout_game_over_my_total_grade_tv)
    TextView mGameOverMyTotalGradeTv;
    @BindView(R.id.layout_game_over_other_total_grade_tv)
    TextView mGameOverOtherTotalGradeTv;
    @BindView(R.id.layout_game_over_my_experience_value_per_tv)
    TextView mGameOverMyExperienceValuePerTv;
    @BindView(R.id.layout_game_over_my_experience_pb)
    ProgressBar mGameOverMyExperiencePb;
    @BindView(R.id.layout_game_over_my_experience_total_tv)
    TextView mGameOverMyExperienceTotalTv;
    @BindView(R.id.layout_game_over_share_btn)
    Button mGameOverShareBtn;
    @BindView(R.id.layout_game_over_again_btn)
    Button mGameOverAgain;

    /**
     * Picks one of three launch routes: a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, a
     * requestCode of 0 launches plainly, and any other code uses startActivityForResult so the
     * caller sees the RESULT_OK set by the status listeners.
     */
    public static void start(Context context, Serializable room, String userId, int requestCode) {

        Intent intent = new Intent(context, GameOverActivity.class);
        intent.putExtra(EXTRA_GAME_ROOM, room);
        intent.putExtra(EXTRA_USER_ID, userId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (requestCode == 0) {
            ((Activity) context).startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_game_over;
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Must run before bindPlayers, which needs both gameRoom and userId; a missing room extra
     * leaves gameRoom null and both player panels unfilled.
     */
    private void initIntentData() {

        Intent intent = getIntent();
        gameRoom = (GameRoomBean) intent.getSerializableExtra(EXTRA_GAME_ROOM);
        userId = intent.getStringExtra(EXTRA_USER_ID);
    }

    @Override
    protected void initViews() {
        pageGroup = "guessMoiveGameOver";
        setTitleShow(false);
        // Order matters here: the intent data is read first, then ButterKnife binds the fields,
        // and only then can bindPlayers and the background code write into the bound views.
        initIntentData();
        ButterKnife.bind(this);
        bindPlayers();
        setupContainerBackground();

        mGameOvercenterTitleTv.setText(R.string.game_over_title_score);
    }

    /**
     * Sorts the room's players by whether String.valueOf(getUserId()) equals the userId extra. A
     * null extra matches nobody, so every player is treated as the opponent. With more than two
     * players, the last non-matching one becomes the opponent.
     */
    private void bindPlayers() {
        if (gameRoom != null) {
            GameRoomBean.PlayersBean myPlayer = null;
            GameRoomBean.PlayersBean otherPlayer = null;
            GameRoomBean.PlayersBean player;
            List<GameRoomBean.PlayersBean> players = gameRoom.getPlayers();
            // With no players, both locals stay null and the two fill methods leave the layout as
            // inflated.
            if (players == null || players.size() <= 0) {
            } else {
                int index = 0;
                while (index < players.size()) {
                    player = players.get(index);
                    if (player != null) {
                        if (String.valueOf(player.getUserId()).equals(this.userId)) {
                            myPlayer = player;
                        } else {
                            otherPlayer = player;
                        }
                    }
                    index++;
                }
            }
            fillMyPlayer(myPlayer);
            fillOtherPlayer(otherPlayer);
        }
    }

    /**
     * Fills the local player's panel: a circular 66dp avatar, the result text, nickname, level
     * (hidden when empty), total score and the experience section.
     */
    private void fillMyPlayer(GameRoomBean.PlayersBean player) {
        if (player != null) {
            int imageWidth = ScreenUtils.dip2px(this, 66.0F);
            ImageHelper.with(this, ImageProxyUrl.SizeType.RATIO_1_1,
                    ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(imageWidth, imageWidth)
                    .cropCircle()
                    .placeholder(R.drawable.icon_round_default_avatar)
                    .view(mGameOverMyHeaderIv)
                    .load(player.getAvatarUrl())
                    .showload();
            mGameOverLoseOrWinTv.setText(player.getGameResult());
            mGameOverMyNicknameTv.setText(player.getNickName());
            mGameOverMyGradeTv.setText(player.getLevelName());
            mGameOverMyGradeTv.setVisibility(TextUtils.isEmpty(player.getLevelName()) ? View.GONE : View.VISIBLE);
            mGameOverMyTotalGradeTv.setText(String.valueOf(player.getGameTotalScore()));
            // The experience gain is shown with a plus sign, e.g. a gain of 12 reads "+12".
            mGameOverMyExperienceValuePerTv.setText("+" + String.valueOf(player.getGameEmpirical()));
            // The bar's maximum is the next level's threshold, so with a score of 30 and a
            // threshold of 100 the bar is 30% full and the label reads "30/100"; the secondary
            // progress is set to the maximum, so the secondary track is always full.
            mGameOverMyExperiencePb.setMax(player.getNextLevelExp());
            mGameOverMyExperiencePb.setProgress(player.getEmpiricalScore());
            mGameOverMyExperiencePb.setSecondaryProgress(player.getNextLevelExp());
            mGameOverMyExperienceTotalTv.setText(player.getEmpiricalScore() + "/" + player.getNextLevelExp());
        }
    }

    /**
     * Paints the score container with a SlantDrawable whose two colors meet along a slant between
     * 72% and 30%, using white as the back color.
     */
    public void setupContainerBackground() {
        SlantDrawable drawable = SlantDrawable.newBuilder()
                .setStartPercent(72)
                .setEndPercent(30)
                .setBackColor(ContextCompat.getColor(this, com.dravenix.base.R.color.white))
                .setFrontColor(ContextCompat.getColor(this, R.color.color_fec435))
                .build();
        mContainer.setBackground(drawable);
    }

    /**
     * Fills the opponent's panel the same way as fillMyPlayer, without the result or experience
     * views, and also keeps the player in the field for later clicks.
     */
    private void fillOtherPlayer(GameRoomBean.PlayersBean player) {
        if (player != null) {
            otherPlayer = player;
            int imageWidth = ScreenUtils.dip2px(this, 66.0F);
            ImageHelper.with(this, ImageProxyUrl.SizeType.RATIO_1_1,
                    ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(imageWidth, imageWidth)
                    .cropCircle()
                    .placeholder(R.drawable.icon_round_default_avatar)
                    .view(mGameOverOtherHeaderIv)
                    .load(player.getAvatarUrl())
                    .showload();
            mGameOverOtherNicknameTv.setText(player.getNickName());
            mGameOverOtherGradeTv.setText(player.getLevelName());
            mGameOverOtherGradeTv.setVisibility(TextUtils.isEmpty(player.getLevelName()) ? View.GONE : View.VISIBLE);
            mGameOverOtherTotalGradeTv.setText(String.valueOf(player.getGameTotalScore()));

            int userType = player.getUserType();
            // The avatar is enabled only when userType is 1, so the user-info lookup in onClick
            // can only be reached for those players.
            mGameOverOtherHeaderIv.setEnabled(userType == 1);
            // Stores the opponent's user id on the view under a resource-id key.
            mGameOverOtherHeaderIv.setTag(com.dravenix.qiniu.R.string.app_name, player.getUserId());
        }
    }

    /**
     * A new popup is built for every 7005 message. Any earlier popup is closed before its
     * reference is replaced.
     */
    private void showMoreMenu() {
        dismissMoreMenu();
        // Full-screen popup; its item callback is this activity, and onItemClick wires the agree
        // and refuse buttons inside it.
        moreMenu = new CommonPopupWindow.Builder(this)
                .setContentView(R.layout.layout_game_more_view)
                .setSize(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this))
                .setOnItemClickListener(this)
                .create();
        // The negative y offset of one title-bar height moves the popup up so its top lines up
        // with the title bar's top, not its bottom.
        moreMenu.showAsDropDown(titleLayout, 0, -((int) getResources().getDimension(com.dravenix.game.R.dimen.title_bar_height)));
    }

    @Override
    protected void initListeners() {

        mGameOverShareBtn.setOnClickListener(this);
        mGameOverBackIv.setOnClickListener(this);
        mGameOverAgain.setOnClickListener(this);
        // Every socket event is forwarded to onSocketMessage, which acts only on 7005.
        eventListener = (what, object) -> onSocketMessage(what, object);
        GameSignal.getInstance().registerEvent(eventListener);
        gameListener = new GameSignal.StatusListener() {
            @Override
            public void onSuccess() {
                GameOverActivity.this.setResult(RESULT_OK);
                GameOverActivity.this.finish();
            }

            @Override
            public void onFailure(String reason) {
                ToastUtils.showShortToast(reason);
                ActivityNavigator.openGame(GameOverActivity.this, true);
                GameOverActivity.this.finish();
            }
        };
        againListener = new GameSignal.StatusListener() {
            @Override
            public void onSuccess() {
                if (agreeState != refuseValue) {
                    GameOverActivity.this.setResult(RESULT_OK);
                    GameOverActivity.this.finish();
                }
            }

            @Override
            public void onFailure(String reason) {
                if (agreeState != refuseValue) {
                    ToastUtils.showShortToast(reason);
                    ActivityNavigator.openGame(GameOverActivity.this, true);
                    GameOverActivity.this.finish();
                }
            }
        };
        // gameListener reports the outcome of this screen's own rematch request, and againListener
        // reports the outcome of the agree reply sent from the popup.
        GameSignal.getInstance().setAgainListener(gameListener);
        GameSignal.getInstance().setAgainAgreeListener(againListener);
    }

    /**
     * For 7005, cmdParam holds JSON that Gson parses into the query bean. The popup opens only
     * when the id in it differs from the local user's id, so a prompt naming the local user is
     * ignored. userId must be numeric text here, or Long.parseLong throws.
     */
    void onSocketMessage(int what, JSONObject object) throws JSONException {

        String cmdParam = object.optString("cmdParam");
        switch (what) {
            case 7005:
                // 显示弹窗
                queriedUserId = new Gson().fromJson(cmdParam, GameAgainQuerySocketBean.class).getUserId();
                if (queriedUserId != Long.parseLong(userId)) {

                    showMoreMenu();
                }
                break;
            default:
                break;
        }
    }

    @Override
    @OnClick(R.id.layout_game_over_other_header_iv)
    public void onClick(View view) {

        // One dispatcher serves the screen's buttons and, through onItemClick, the two popup
        // buttons, so ids from both layouts appear here.
        switch (view.getId()) {
            case R.id.layout_game_over_back_iv:
                // Back and match-again both reopen the game screen and finish; they differ only in
                // the flag passed to openGame.
                ActivityNavigator.openGame(this, true);
                finish();
                break;
            case R.id.layout_game_over_other_header_iv:
                // 查看选手信息
                requestUserRelative(otherPlayer.getUserId(), userRelative -> showUserInfoDialog(userRelative));
                break;
            case R.id.layout_game_over_match_again_btn:
                // 重新匹配
                ActivityNavigator.openGame(this, false);
                finish();
                break;
            case R.id.layout_game_over_again_btn:
                // 发送再来一局请求
                sendAgainRequest();
                break;
            // Sharing needs a room with a non-empty room id; otherwise the tap does nothing.
            case R.id.layout_game_over_share_btn:
                if (gameRoom != null) {
                    String roomId = gameRoom.getRoomId();
                    if (!TextUtils.isEmpty(roomId)) {
                        ActivityNavigator.openGameShare(this, roomId);
                    }
                }
                break;
            case R.id.layout_game_more_not_agree_tv:
                // 不同意再来一局-拒绝
                agreeState = refuseValue;
                sendAgreeResult(0);
                dismissMoreMenu();
                break;
            case R.id.layout_game_more_agree_tv:
                // 同意再来一局-同意
                agreeState = agreeValue;
                sendAgreeResult(1);
                dismissMoreMenu();
                break;
            default:
                break;
        }
    }

    void showUserInfoDialog(UserRelativeBean userRelative) {

        LiveUserInfoDialog.show(userRelative, getSupportFragmentManager());
    }

    /**
     * Copies type, theme id and theme name from the local player's entry, plus the room id, into
     * the rematch request; if the local player is not in the room, nothing is sent.
     */
    private void sendAgainRequest() {
        GameAgainSocketBean.GameAgainBean again;
        GameRoomBean.PlayersBean player = findPlayerByUserId(Long.parseLong(userId));
        if (player != null) {
            again = new GameAgainSocketBean.GameAgainBean();
            again.setType(player.getType());
            again.setRoomId(gameRoom.getRoomId());
            again.setThemeId(player.getThemeId());
            again.setThemeName(player.getThemeName());
            GameSignal.getInstance().sendAgain(again);
        }
    }

    /**
     * Builds the agree reply from the same local-player fields as sendAgainRequest; isAgree is 1
     * or 0, and nothing is sent when the local player is not found.
     */
    private void sendAgreeResult(int isAgree) {
        GameAgainAgreeSocketBean.GameAgainAgreeBean agreeBean = new GameAgainAgreeSocketBean.GameAgainAgreeBean();
        GameRoomBean.PlayersBean player = findPlayerByUserId(Long.parseLong(userId));
        if (player != null) {
            agreeBean.setIsAgree(isAgree);
            agreeBean.setThemeId(player.getThemeId());
            agreeBean.setType(player.getType());
            agreeBean.setRoomId(gameRoom.getRoomId());
            agreeBean.setThemeName(player.getThemeName());
            GameSignal.getInstance().sendAgainAgree(agreeBean);
        }
    }

    /**
     * Linear scan that returns the first player with the given numeric id, or null when the room,
     * the list or a match is missing.
     */
    private GameRoomBean.PlayersBean findPlayerByUserId(long userId) {
        if (gameRoom != null) {
            List<GameRoomBean.PlayersBean> players = gameRoom.getPlayers();
            if (players != null && players.size() > 0) {
                GameRoomBean.PlayersBean player;
                for (int index = 0; index < players.size(); index++) {
                    player = players.get(index);
                    if (player != null && player.getUserId() == userId) {
                        return player;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Does nothing when no popup was built or it is already hidden, so showMoreMenu and onDestroy
     * can both call it unconditionally.
     */
    private void dismissMoreMenu() {
        if (moreMenu != null && moreMenu.isShowing()) {
            moreMenu.dismiss();
        }
    }

    /**
     * The LookfaceApi instance is created once and reused so that onDestroy can cancel its
     * requests. On success the callback gets the result; on failure only the server message is
     * toasted and the callback is not called.
     */
    protected void requestUserRelative(long userId, UserRelativeCallback callback) {
        if (relativeRequest == null) {
            relativeRequest = new LookfaceApi();
        }
        relativeRequest.getUserInfo(userId, 2, new NetworkManager.NetworkListener<UserRelativeBean>() {
            @Override
            public void onSuccess(UserRelativeBean result, String showMsg) {
                if (callback != null) {
                    callback.onLoaded(result);
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                ToastUtils.showShortToast(showMsg);
            }
        });
    }

    /**
     * Cancels any pending user-info request and closes the popup. It then unregisters the socket
     * listener and clears both GameSignal listeners, so the singleton stops calling back into this
     * finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (relativeRequest != null) {
            relativeRequest.cancelRequests();
        }
        dismissMoreMenu();
        GameSignal.getInstance().unregisterEvent(eventListener);
        eventListener = null;
        gameListener = null;
        againListener = null;
        GameSignal.getInstance().setAgainListener(null);
        GameSignal.getInstance().setAgainAgreeListener(null);
    }

    /**
     * Callback for requestUserRelative, invoked only when the user-info request succeeds.
     */
    protected interface UserRelativeCallback {

        void onLoaded(UserRelativeBean userRelative);
    }

    /**
     * Behaves like the back icon: reopens the game screen rather than just closing this one.
     */
    @Override
    public void onBackPressed() {
        ActivityNavigator.openGame(this, true);
        finish();
    }

    /**
     * Called with the popup's content view. It routes both popup buttons to onClick, keeps the
     * nickname and avatar views for fillQueriedPlayerInfo, and fills them at once; the position is
     * not used.
     */
    @Override
    public void onItemClick(View view, int position) {
        view.findViewById(R.id.layout_game_more_not_agree_tv).setOnClickListener(this);
        view.findViewById(R.id.layout_game_more_agree_tv).setOnClickListener(this);
        userNicknameTv = (TextView) view.findViewById(R.id.layout_game_more_nickname_tv);
        userHeaderIv = (RoundImageView) view.findViewById(R.id.layout_game_more_user_iv);
        // 填充数据
        fillQueriedPlayer();
    }

    /**
     * Fills the popup with the first player whose id equals queriedUserId; if there is none, the
     * popup keeps its layout defaults.
     */
    private void fillQueriedPlayer() {
        if (gameRoom != null) {
            List<GameRoomBean.PlayersBean> players = gameRoom.getPlayers();
            if (players != null && players.size() > 0) {
                GameRoomBean.PlayersBean player;
                for (int index = 0; index < players.size(); index++) {
                    player = players.get(index);
                    if (player != null && player.getUserId() == queriedUserId) {
                        fillQueriedPlayerInfo(player);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Requires onItemClick to have set userNicknameTv and userHeaderIv first; the avatar here is
     * 75dp, larger than the 66dp panel avatars.
     */
    private void fillQueriedPlayerInfo(GameRoomBean.PlayersBean player) {
        userNicknameTv.setText(player.getNickName());
        int imageWidth = ScreenUtils.dip2px(this, 75.0F);
        ImageHelper.with(this, ImageProxyUrl.SizeType.RATIO_1_1,
                ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(imageWidth, imageWidth)
                .cropCircle()
                .placeholder(R.drawable.icon_round_default_avatar)
                .view(userHeaderIv)
                .load(player.getAvatarUrl())
                .showload();
    }
}
