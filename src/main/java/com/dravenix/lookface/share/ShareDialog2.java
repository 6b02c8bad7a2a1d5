/*
 * Dialog fragment that offers four external share platforms and, for logged-in users, a row of
 * friends who can be sent the content directly as an IM message. Callers configure it through the
 * setters before it is shown. onShow schedules a delayed friend load; for FW_COMPLEX content that
 * load first uploads images and stores the returned URL in the message body. Tapping a friend
 * sends the message, reports a sent result to the share listener and dismisses. The "more" entry
 * opens ShareIMActivity, and ShareSentEvent later reports and closes. Both dismiss paths remove
 * the pending runnable and cancel network requests.
 */
package com.dravenix.lookface.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.image.ImageLoaderManager;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.recyclerview.decoration.LinearOffsetsItemDecoration;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.ShareManager;
import com.dravenix.base.share.ShareMessage;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.views.BaseBottomFragment;
import com.dravenix.im.IMClient;
import com.dravenix.im.IMMessageFactory;
import com.dravenix.im.constant.ConversationType;
import com.dravenix.im.constant.MessageType;
import com.dravenix.im.dao.IMMessage;
import com.dravenix.im.models.IMFWBaseMessageBody;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.bean.event.ShareSentEvent;
import com.dravenix.lookface.share.bean.UrlBean;
import com.dravenix.lookface.ui.personal.bean.FriendBean;
import com.dravenix.lookface.ui.personal.bean.FriendsListBean;
import com.dravenix.lookface.ui.personal.friends.likes.LikesApi;
import com.dravenix.lookface.user.UserManager;
import com.dravenix.lookface.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareDialog2 extends BaseBottomFragment implements DialogInterface.OnShowListener {
    /**
     * 类型为 1 时不加载好友列表
     */
    private int type = 0;
    /**
     * While null, every platform click is a no-op: onViewClicked returns before sharing or
     * dismissing.
     */
    private ShareMessage shareMessage = null;
    private ShareListener shareListener;
    /**
     * Created with the fragment, so dismiss can cancel it without a null check.
     */
    private ShareImageApi imageUploader = new ShareImageApi();

    /**
     * Set by setShareContent. A tapped friend receives this body, or it is handed to
     * ShareIMActivity; for FW_COMPLEX it first receives the uploaded image URL.
     */
    private IMFWBaseMessageBody messageBody;
    private MessageType chatType;
    /**
     * Read only for FW_COMPLEX, where the paths go to the image upload.
     */
    private List<String> imagePaths;

    @BindView(R.id.dialog_share_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.dialog_share_line_v)
    View mLineV;
    @BindView(R.id.layout_share_wechat_ll)
    LinearLayout mWechatll;
    @BindView(R.id.layout_share_circle_ll)
    LinearLayout mCirclell;
    @BindView(R.id.layout_share_qq_ll)
    LinearLayout mQQll;
    @BindView(R.id.layout_share_webo_ll)
    LinearLayout mWeboll;
    @BindView(R.id.dialog_share_line_ll)
    LinearLayout mLinell;
    @BindView(R.id.dialog_share_content_ll)
    View mContentView;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_share;
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Registers this fragment so onShow runs once the dialog is shown, which is where friend
        // loading starts.
        dialog.setOnShowListener(this);
        return dialog;
    }

    /**
     * Kept so both dismiss paths can remove it from mContentView's queue if the dialog closes
     * within the 300 ms delay.
     */
    private Runnable loadFriendsRunnable;

    @Override
    public void onShow(DialogInterface dialog) {
        // A type of 1 skips the friend row; any other value, including the default 0, loads it
        // when a user is logged in.
        if (type != 1) {
            if (UserManager.isLogin()) {
                loadFriendsRunnable = new Runnable() {
                    @Override
                    public void run() {
                        uploadImageThenLoadFriends();
                    }
                };
                // The load starts 300 ms after showing. Closing the dialog before then removes
                // this callback, so the load never starts.
                mContentView.postDelayed(loadFriendsRunnable, 300);
            }
        }
    }

    private void uploadImageThenLoadFriends() {
        // For FW_COMPLEX the friend row appears only after the upload succeeds, because the body
        // must carry the image URL before it can be sent. On failure a toast is shown and no
        // friends load.
        if (chatType == MessageType.FW_COMPLEX) {
            imageUploader.uploadImages(imagePaths, new NetworkManager.NetworkListener<UrlBean>() {
                @Override
                public void onSuccess(UrlBean data, String showMsg) {
                    messageBody.setContentImg(data.url);
                    loadFriends();
                }

                @Override
                public void onFailure(NetworkException e, String errMsg) {
                    ToastUtils.show(errMsg);
                }
            });
        } else {
            loadFriends();
        }
    }

    private LikesApi likesModel;
    private FollowsAdapter adapter;

    private void loadFriends() {
        // Created lazily and kept in a field so dismiss can cancel its request.
        if (likesModel == null) {
            likesModel = new LikesApi();
        }
        adapter = new FollowsAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(App.getInstance());
        // The list scrolls horizontally, with a 15 dp gap between items and no extra offset before
        // the first or after the last.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        LinearOffsetsItemDecoration linearDecoration = new LinearOffsetsItemDecoration(OrientationHelper.HORIZONTAL);
        linearDecoration.setFirstOffset(0);
        linearDecoration.setLastOffset(0);
        linearDecoration.setItemOffsets(MScreenUtils.dp2px(App.getInstance(), 15));
        mRecyclerView.addItemDecoration(linearDecoration);
        mRecyclerView.setAdapter(adapter);

        likesModel.getFriends(1, new NetworkManager.NetworkListener<FriendsListBean>() {
            @Override
            public void onSuccess(FriendsListBean data, String showMsg) {
                // An empty result returns before the list and divider are made visible, so they
                // keep their layout state.
                if (data.list.size() == 0) {
                    return;
                }
                List<FriendBean> friendBeans = new ArrayList<>();
                // Beyond ten friends, the first ten are shown plus an empty placeholder flagged
                // isMore. For example, 14 friends give 11 items with the more icon last, while
                // exactly 10 give 10 items and no placeholder.
                if (data.list.size() > 10) {
                    FriendBean friendBean = new FriendBean();
                    friendBean.isMore = true;
                    friendBeans.addAll(data.list.subList(0, 10));
                    friendBeans.add(friendBean);
                } else {
                    friendBeans.addAll(data.list);
                }
                mRecyclerView.setVisibility(View.VISIBLE);
                mLineV.setVisibility(View.VISIBLE);
                adapter.setData(friendBeans, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // onBindViewHolder sets the tag on mRootll, which is the view passed here.
                        FriendBean friendBean = (FriendBean) v.getTag();
                        // The placeholder opens the full picker and leaves this dialog open;
                        // ShareSentEvent closes it later.
                        if (friendBean.isMore) {
                            ShareIMActivity.launch(getContext(), messageBody, chatType);
                        } else {
                            // Builds a single-chat message addressed to the friend's user id,
                            // carrying the shared body, before reporting and closing.
                            IMMessage imMessage = IMMessageFactory.create(
                                    friendBean.userInfo.id, chatType, ConversationType.SingleChat);
                            imMessage.setBody(messageBody);
                            IMClient.getInstance().sendMessage(imMessage);
                            reportSent();
                            dismiss();
                        }
                    }
                });
            }

            @Override
            public void onFailure(NetworkException e, String errMsg) {
                ToastUtils.show(errMsg);
            }
        });
    }

    /**
     * Holds the friend items and the one click listener given by setData. Each row's root view
     * carries its FriendBean as a tag, so the shared listener can tell which entry was tapped.
     */
    class FollowsAdapter extends RecyclerView.Adapter<FollowsAdapter.ViewHolder> {
        private List<FriendBean> friends;
        private View.OnClickListener clickListener;
        private Context context;

        public void setData(List<FriendBean> friends, View.OnClickListener l) {
            clickListener = l;
            this.friends = friends;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_share_vertical, parent, false);
            // Saved here and reused in onBindViewHolder for dp conversion and image loading; a
            // holder is always created before it is bound, so the value is set by then.
            context = root.getContext();
            return new ViewHolder(root);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            FriendBean friend = friends.get(position);
            holder.mRootll.setTag(friend);
            holder.mRootll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
            // The placeholder has no userInfo, so this branch shows the more icon with a blank
            // name and reads nothing else.
            if (friend.isMore) {
                holder.mNameTv.setText("");
                holder.mAvatarIv.setImageResource(R.drawable.icon_share_more);
            } else {
                // The avatar is loaded as a circle 50 dp square. Both drawable arguments resolve
                // to default_avatar whatever the gender value.
                int size = ScreenUtils.dip2px(context, 50);
                ImageLoaderManager.loadClipCircleImageView(context, holder.mAvatarIv, friend.userInfo.avatarUrlPic, friend.userInfo.gender < 2 ? R
                                .drawable.default_avatar : R.drawable.default_avatar,
                        friend.userInfo.gender < 2 ? R.drawable.default_avatar : R.drawable
                                .default_avatar, size, size);
                holder.mNameTv.setText(friend.userInfo.nickname);
            }
        }

        @Override
        public int getItemCount() {
            // Zero items until setData supplies a list.
            return friends == null ? 0 : friends.size();
        }

        /**
         * ButterKnife.bind in the constructor fills these fields through
         * ShareDialog2$FollowsAdapter$ViewHolder_ViewBinding.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_follow_share_vertical_ll)
            LinearLayout mRootll;
            @BindView(R.id.item_follow_share_vertical_iv)
            ImageView mAvatarIv;
            @BindView(R.id.item_follow_share_vertical_tv)
            TextView mNameTv;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Each platform row maps to one SharePlatform and passes shareListener along. Once
     * shareMessage is set, the dialog dismisses after any of these clicks.
     */
    @OnClick({R.id.layout_share_wechat_ll, R.id.layout_share_circle_ll, R.id.layout_share_qq_ll, R.id.layout_share_webo_ll})
    public void onViewClicked(View view) {
        if (shareMessage == null) return;
        switch (view.getId()) {
            case R.id.layout_share_wechat_ll:
                ShareManager.getInstance(App.getInstance()).share(SharePlatform.WECHAT, shareMessage, shareListener);
                break;
            case R.id.layout_share_circle_ll:
                ShareManager.getInstance(App.getInstance()).share(SharePlatform.FRIEND_CIRCLE, shareMessage, shareListener);
                break;
            case R.id.layout_share_qq_ll:
                ShareManager.getInstance(App.getInstance()).share(SharePlatform.QQ, shareMessage, shareListener);
                break;
            case R.id.layout_share_webo_ll:
                ShareManager.getInstance(App.getInstance()).share(SharePlatform.WEIBO, shareMessage, shareListener);
                break;
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // mContentView is null when views are not bound, hence the guard. Removing the runnable
        // first keeps the delayed load from starting after close.
        if (mContentView != null) {
            mContentView.removeCallbacks(loadFriendsRunnable);
        }
        super.dismiss();
        // Cancels the friend request and any image upload made through these API objects.
        if (likesModel != null) {
            likesModel.cancel();
        }
        imageUploader.cancel();
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (mContentView != null) {
            mContentView.removeCallbacks(loadFriendsRunnable);
        }
        super.dismissAllowingStateLoss();
        if (likesModel != null) {
            likesModel.cancel();
        }
        imageUploader.cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareSentEvent event) {
        // Runs on the main thread because it dismisses the dialog.
        reportSent();
        dismissAllowingStateLoss();
    }

    /**
     * Reports success through the error-model path: onShareResult gets a null first argument and a
     * model with code 1012021007 and the message "已发送" ("sent"). Without a listener nothing is
     * reported.
     */
    private void reportSent() {
        if (shareListener != null) {
            MErrorModel errorModel = new MErrorModel();
            errorModel.code = 1012021007;
            errorModel.message = "已发送";
            shareListener.onShareResult(null, errorModel);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShareMessage(ShareMessage shareMessage) {
        this.shareMessage = shareMessage;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * For FW_COMPLEX the upload callback calls setContentImg on messageBody, so this must be set
     * before the dialog is shown.
     */
    public void setShareContent(IMFWBaseMessageBody messageBody, MessageType chatType) {
        this.messageBody = messageBody;
        this.chatType = chatType;
    }

    /**
     * Read only when chatType is FW_COMPLEX.
     */
    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }
}
