/*
 * Bottom-sheet share dialog with two uses chosen by mode: sharing a ShareMessage to external
 * platforms, or sending an invite link through PosterShare. The caller sets it up with the setters
 * before showing it. Once it is shown, in any mode other than 1 and only for a logged-in user, it
 * prepares the IM message body and loads a row of up to ten friends plus a "more" entry; for
 * FW_COMPLEX it composes an image first. Tapping a friend sends the IM message directly, and
 * tapping "more" opens ShareIMActivity. Both dismiss paths cancel pending requests of the two
 * APIs.
 */
package com.dravenix.lookface.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.recyclerview.decoration.LinearOffsetsItemDecoration;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.ShareManager;
import com.dravenix.base.share.ShareMessage;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.views.BaseBottomFragment;
import com.dravenix.im.IMManager;
import com.dravenix.im.ImConstants.ChatType;
import com.dravenix.im.ImConstants.MessageType;
import com.dravenix.im.MessageFactory;
import com.dravenix.im.dao.IMMessage;
import com.dravenix.im.models.IMFWBaseMessageBody;
import com.dravenix.liveanswer.poster.PosterShare;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.bean.event.ShareSentEvent;
import com.dravenix.lookface.share.bean.UrlBean;
import com.dravenix.lookface.ui.personal.bean.FriendBean;
import com.dravenix.lookface.ui.personal.bean.FriendsListBean;
import com.dravenix.lookface.ui.personal.friends.likes.FriendLikesApi;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.ForegroundImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareDialog extends BaseBottomFragment implements DialogInterface.OnShowListener {
    private int mode = 0;// 0: regular share, 1: live quiz invite
    private ShareMessage message = null;
    private ShareListener shareListener;
    /**
     * This is created along with the dialog, so dismiss can cancel its requests without a null
     * check, unlike friendsRepository, which loadFriends creates lazily.
     */
    private ShareApi imageUploader = new ShareApi();
    /**
     * This is the body sent to friends. setImMessageAndChatType must run before the friend row
     * loads, and a FW_COMPLEX type also needs setImageUrls.
     */
    private IMFWBaseMessageBody imMessage;
    private MessageType chatType;
    private List<String> imageUrls;
    private FriendLikesApi friendsRepository;
    private FollowsAdapter friendsAdapter;
    private PlatformSelectionListener platformListener;
    /**
     * Only mode 1 reads this, passing it to PosterShare.shareInvite.
     */
    private String shareUrl;

    @BindView(R.id.dialog_share_content_view)
    View mContentView;
    @BindView(R.id.dialog_share_send_to_tv)
    TextView mSendToTv;
    @BindView(R.id.dialog_share_send_to_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.dialog_share_line_v)
    View mLineV;
    @BindView(R.id.layout_share_wechat_ll)
    LinearLayout mWechatll;
    @BindView(R.id.layout_share_qq_ll)
    LinearLayout mQQll;
    @BindView(R.id.layout_share_line_ll)
    LinearLayout mLinell;
    @BindView(R.id.layout_share_circle_ll)
    LinearLayout mCirclell;
    @BindView(R.id.layout_share_webo_ll)
    LinearLayout mWeboll;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_share;
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(this, view);
        // setMode must be called before the view is bound, or the invite caption never appears.
        if (mode == 1) {
            mSendToTv.setText(getString(R.string.live_qa_invite_friend));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hears ShareIMActivity's ShareSentEvent (sent to friends over IM) while that screen covers this one
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The dialog passes its show event to onShow below.
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // In invite mode and for logged-out users there is no friend row; only the platform
        // buttons work.
        if (mode != 1 && UserSession.isLoggedIn()) {
            // Load the friend list shortly after the dialog is shown
            mContentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    prepareContent();
                }
            }, 300);
        }
    }

    private void prepareContent() {
        // For FW_COMPLEX, ShareApi first turns the image URLs into one image, and its url goes
        // into the IM body before friends load. On failure only a toast appears and the friend row
        // is never loaded.
        if (chatType == MessageType.FW_COMPLEX) {
            imageUploader.getCompoundImage(imageUrls, new NetworkManager.NetworkListener<UrlBean>() {
                @Override
                public void onSuccess(UrlBean data, String msg) {
                    onUrlLoaded(data, msg);
                }

                public void onUrlLoaded(UrlBean bean, String msg) {
                    imMessage.setContentImg(bean.url);
                    loadFriends();
                }

                @Override
                public void onFailure(NetworkException e, String errorMsg) {
                    ToastUtils.showShortToast(errorMsg);
                }
            });
        } else {
            loadFriends();
        }
    }

    private void loadFriends() {
        if (friendsRepository == null) {
            friendsRepository = new FriendLikesApi();
        }
        // Each call builds a new adapter and layout manager. The decoration puts 15 dp between
        // cells, with zero offset before the first cell and after the last.
        friendsAdapter = new FollowsAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getInstance());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        LinearOffsetsItemDecoration decoration = new LinearOffsetsItemDecoration(LinearLayoutManager.HORIZONTAL);
        decoration.setFirstOffset(0);
        decoration.setLastOffset(0);
        decoration.setItemOffsets(MScreenUtils.dp2px(App.getInstance(), 15.0F));
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(friendsAdapter);

        friendsRepository.getFriends(1, new NetworkManager.NetworkListener<FriendsListBean>() {
            @Override
            public void onSuccess(FriendsListBean data, String msg) {
                onFriendsLoaded(data, msg);
            }

            public void onFriendsLoaded(FriendsListBean bean, String msg) {
                // An empty list leaves the row and the divider untouched, so nothing is added to
                // the dialog.
                if (bean.list.size() != 0) {
                    List<FriendBean> friendBeans = new ArrayList<>();
                    // Show at most 10 friends, followed by a "more" entry
                    if (bean.list.size() > 10) {
                        // Example: 25 friends give entries 0 to 9 (the subList end index 10 is
                        // exclusive) plus this placeholder, 11 cells in all; exactly 10 friends
                        // take the else branch and show 10 cells with no placeholder.
                        FriendBean friendBean = new FriendBean();
                        friendBean.isMore = true;
                        friendBeans.addAll(bean.list.subList(0, 10));
                        friendBeans.add(friendBean);
                    } else {
                        friendBeans.addAll(bean.list);
                    }
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLineV.setVisibility(View.VISIBLE);
                    friendsAdapter.setFriends(friendBeans, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The adapter tags each root view with its FriendBean, and that tag
                            // identifies the tapped cell.
                            FriendBean friendBean = (FriendBean) v.getTag();
                            if (friendBean.isMore) {
                                // The dialog is not dismissed here; onEvent closes it later.
                                ShareIMActivity.start(getContext(), imMessage, chatType);
                            } else {
                                // Sends imMessage as a single chat to the friend's user id,
                                // reports success to shareListener, then closes without waiting
                                // for a send result.
                                IMMessage message = MessageFactory.createMessage(friendBean.userInfo.id, chatType, ChatType.SingleChat);
                                message.setBody(imMessage);
                                IMManager.getInstance().sendMessage(message);
                                notifySharedResult();
                                ShareDialog.this.dismiss();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(NetworkException e, String errorMsg) {
                ToastUtils.showShortToast(errorMsg);
            }
        });
    }

    @OnClick({R.id.layout_share_wechat_ll, R.id.layout_share_circle_ll, R.id.layout_share_webo_ll,
            R.id.layout_share_qq_ll})
    public void onViewClicked(View view) {
        // Mode 0 needs a ShareMessage; without one the tap is ignored and the dialog stays open.
        // Mode 1 has no such check and relies on shareUrl.
        if (message == null && mode == 0) {
            return;
        }
        SharePlatform platform = null;
        // Each button either goes through ShareManager with the matching SharePlatform or, in mode
        // 1, through PosterShare with a different number per button. In both modes the matching
        // platform is recorded for the listener.
        switch (view.getId()) {
            case R.id.layout_share_wechat_ll:
                if (mode == 1) {
                    PosterShare.shareInvite(getContext(), shareUrl, 1, shareListener);
                } else {
                    ShareManager.getInstance(App.getInstance()).share(SharePlatform.WECHAT, message, shareListener);
                }
                platform = SharePlatform.WECHAT;
                break;
            case R.id.layout_share_circle_ll:
                if (mode == 1) {
                    PosterShare.shareInvite(getContext(), shareUrl, 2, shareListener);
                } else {
                    ShareManager.getInstance(App.getInstance()).share(SharePlatform.FRIEND_CIRCLE, message, shareListener);
                }
                platform = SharePlatform.FRIEND_CIRCLE;
                break;
            case R.id.layout_share_qq_ll:
                if (mode == 1) {
                    PosterShare.shareInvite(getContext(), shareUrl, 3, shareListener);
                } else {
                    ShareManager.getInstance(App.getInstance()).share(SharePlatform.QQ, message, shareListener);
                }
                platform = SharePlatform.QQ;
                break;
            case R.id.layout_share_webo_ll:
                if (mode == 1) {
                    PosterShare.shareInvite(getContext(), shareUrl, 4, shareListener);
                } else {
                    ShareManager.getInstance(App.getInstance()).share(SharePlatform.WEIBO, message, shareListener);
                }
                platform = SharePlatform.WEIBO;
                break;
        }
        // platform would still be null for an id outside the four cases.
        if (platformListener != null) {
            platformListener.onPlatformSelected(platform);
        }
        // The dialog closes right after the share call returns.
        dismiss();
    }

    /**
     * Lets the host learn which platform button was tapped, whatever the share outcome.
     */
    public interface PlatformSelectionListener {
        void onPlatformSelected(SharePlatform platform);
    }

    public void setPlatformListener(PlatformSelectionListener listener) {
        platformListener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // friendsRepository exists only after loadFriends has run, hence the check.
        if (friendsRepository != null) {
            friendsRepository.cancelRequests();
        }
        imageUploader.cancelRequest();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Same cleanup as dismiss, for the state-loss path that onEvent uses.
        super.dismissAllowingStateLoss();
        if (friendsRepository != null) {
            friendsRepository.cancelRequests();
        }
        imageUploader.cancelRequest();
    }

    /**
     * Delivered on the main thread because it dismisses the dialog; it is registered in onCreate
     * and unregistered in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareSentEvent event) {
        notifySharedResult();
        dismissAllowingStateLoss();
    }

    private void notifySharedResult() {
        // Reports a successful send with code 0, a fixed message and a null first argument;
        // nothing is reported when no listener is set.
        if (shareListener != null) {
            MErrorModel errorModel = new MErrorModel();
            errorModel.code = 0;
            errorModel.message = "已发送";
            shareListener.onShareResult(null, errorModel);
        }
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMessage(ShareMessage message) {
        this.message = message;
    }

    public void setShareListener(ShareListener listener) {
        this.shareListener = listener;
    }

    public void setImMessageAndChatType(IMFWBaseMessageBody imMessage, MessageType chatType) {
        this.imMessage = imMessage;
        this.chatType = chatType;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }


    /**
     * Adapter for the horizontal friend row. Each cell carries its FriendBean as the root view's
     * tag and forwards taps to the listener given to setFriends.
     */
    class FollowsAdapter extends RecyclerView.Adapter<FollowsAdapter.ViewHolder> {
        private Context context;
        private List<FriendBean> friends;
        private View.OnClickListener clickListener;

        /**
         * The listener and the list are replaced together, then the whole row is redrawn.
         */
        public void setFriends(List<FriendBean> mFollows, View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            this.friends = mFollows;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_follow_share_vertical, parent, false);
            this.context = itemView.getContext();
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            FriendBean follow = friends.get(position);
            holder.mRootll.setTag(follow);
            // A new listener is set on every bind and checks clickListener when tapped, so with no
            // listener set the cell does nothing.
            holder.mRootll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
            // The placeholder clears the name and the badge foreground, because a recycled holder
            // may still show a friend's.
            if (follow.isMore) {
                holder.mNameTv.setText("");
                holder.mAvatarIv.setImageResource(R.drawable.icon_share_more);
                holder.mAvatarIv.setForeground(null);
            } else {
                int avatarSize = ScreenUtils.dip2px(context, 50.0F);
                ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(avatarSize, avatarSize)
                        .view(holder.mAvatarIv)
                        .placeholder(R.drawable.icon_round_default_avatar)
                        .error(R.drawable.icon_round_default_avatar)
                        .cropCircle()
                        .load(follow.userInfo.avatarUrlPic)
                        .showload();
                holder.mNameTv.setText(follow.userInfo.nickname);
                // Official and personal certification each get their own badge drawn over the
                // avatar; any other value clears the badge, for the same recycling reason.
                if (follow.userInfo.officialCertification == UserBaseInfoBean.CERT_TYPE_OFFICIAL) {
                    holder.mAvatarIv.setForegroundResource(R.drawable.icon_official_rank_50);
                } else if (follow.userInfo.officialCertification == UserBaseInfoBean.CERT_TYPE_PERSONAL) {
                    holder.mAvatarIv.setForegroundResource(R.drawable.icon_personal_rank_50);
                } else {
                    holder.mAvatarIv.setForeground(null);
                }
            }
        }

        @Override
        public int getItemCount() {
            // This is zero until setFriends runs, so the row stays empty while friends load.
            return friends == null ? 0 : friends.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_follow_share_vertical_ll)
            LinearLayout mRootll;
            @BindView(R.id.item_follow_share_vertical_iv)
            ForegroundImageView mAvatarIv;
            @BindView(R.id.item_follow_share_vertical_tv)
            TextView mNameTv;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
