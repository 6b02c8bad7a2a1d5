/*
 * Feeds a RecyclerView list of notification entries, each shown as one item_about_notification
 * row. Callers fill the list through the constructor, appendBeans and clearBeans, and
 * onBindViewHolder hands each entry to bindItem, which sets the avatar, badge, texts, right-hand
 * image, follow button and click handlers. A tap on the follow button sends a follow or unfollow
 * request through FollowApi. On success, updateFollowState rewrites the follow flag on every entry
 * of that user and rebinds the whole list. followedUserIds is state shared between that callback
 * and bindItem, and clearBeans resets it together with the entries.
 */
package com.dravenix.lookface.ui.home.notification.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.common.api.FollowApi;
import com.dravenix.lookface.ui.home.notification.bean.NotificationBean;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 相关提醒即通知列表的Adapter
 */
public class NotificationAboutUsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private MLogWriter logger = new MLogWriter(getClass().getSimpleName());
    private Context context;
    private final LayoutInflater inflater;
    /**
     * The adapter's own list. The constructor and appendBeans add elements into it, so later
     * changes to the caller's list do not change what is shown.
     */
    private List<NotificationBean.ListBean> beans = new ArrayList<>();
    private FollowApi followHelper;//关注用户的api

    /**
     * Ids of users followed or unfollowed through this adapter. For these users, bindItem keeps
     * the follow button visible even when they are now followed, so the change can be undone from
     * the same row. An id is never added twice.
     */
    private List<Integer> followedUserIds = new ArrayList<>();//关注状态变更过的用户id

    public NotificationAboutUsAdapter(List<NotificationBean.ListBean> beans, Context context) {
        this.context = context;
        // A null or empty list leaves the adapter empty, with no error.
        if (beans != null && beans.isEmpty() == false) {
            this.beans.addAll(beans);
        }
        inflater = LayoutInflater.from(this.context);
        followHelper = new FollowApi();
    }

    public void appendBeans(Collection<NotificationBean.ListBean> beans) {
        // Nothing is refreshed when there is nothing to add.
        if (beans != null && beans.isEmpty() == false) {
            this.beans.addAll(beans);
            notifyDataSetChanged();
        }
    }

    public void clearBeans() {
        // The follow history is dropped together with the entries, so a reloaded list again hides
        // the button for users who are already followed.
        this.followedUserIds = new ArrayList<>();
        this.beans.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only AboutViewHolder is ever created, whatever viewType is, which is what makes the cast
        // in onBindViewHolder hold.
        return new AboutViewHolder(inflater.inflate(R.layout.item_about_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NotificationBean.ListBean item = this.beans.get(position);
        // A null entry is skipped and its row is not bound.
        if (item != null) {
            bindItem((AboutViewHolder) holder, item);
        }
    }

    /**
     * Fills every part of a row from one entry. Rows are reused, so each text and visibility has
     * to be set on every call. The order matters too: bindFeedType first writes the content label
     * into mTargetTypeTv, and the event branches below may replace that label or hide the view.
     */
    private void bindItem(final AboutViewHolder holder, final NotificationBean.ListBean item) {
        //头像
        final int imageSize = ScreenUtils.dip2px(context, 50.0F);
        // The avatar and the right-hand image are both loaded as 50dp squares; only the avatar is
        // cropped to a circle.
        ImageHelper.with(this.context, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(imageSize, imageSize)
                .cropCircle()
                .placeholder(R.drawable.icon_round_default_avatar)
                .view(holder.mUserIv)
                .load(item.getHeadImg())
                .showload();

        //认证标识
        if (item.getUserCertType() == 3) {
            //OGC 官方帐号
            holder.mCertIv.setImageResource(R.drawable.icon_official_rank_38);
            holder.mCertIv.setVisibility(View.VISIBLE);
        } else if (item.getUserCertType() == 2) {
            //PGC 个人认证帐号
            holder.mCertIv.setImageResource(R.drawable.icon_personal_rank_38);
            holder.mCertIv.setVisibility(View.VISIBLE);
        } else {
            // Any other cert type hides the badge, which also removes a badge left over from an
            // entry previously bound to this reused row.
            holder.mCertIv.setVisibility(View.GONE);
        }

        //右边的图片
        ImageHelper.with(this.context, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(imageSize, imageSize)
                .placeholder(R.drawable.default_image_194x194)
                .view(holder.mRightIv)
                .load(item.getImage())
                .showload();

        //昵称
        CommonUtils.setTextOrEmpty(holder.mNicknameTv, item.getNickName());

        //渲染事件类型
        bindEventType(holder, item);

        //渲染所操作的内容
        bindFeedType(holder, item);

        // Event type 2 is follow, 4 is reply, and every other code takes the last branch; these
        // are the same codes bindEventType uses. The nickname gets more width when the right image
        // is hidden: 170dp for follow, 110dp for reply, 95dp otherwise.
        if (item.getEventType() == 2) {
            //关注事件

            //关注事件昵称：最大的宽度适当宽一些
            holder.mNicknameTv.setMaxWidth(MScreenUtils.dp2px(this.context, 170));
            //隐藏右边的布局
            holder.mRightLayout.setVisibility(View.GONE);
            //隐藏目标名称
            holder.mTargetNameTv.setVisibility(View.GONE);
            // Example: a follow entry with targetType 1 whose targetId equals the logged-in user's
            // id shows the your string, replacing the label bindFeedType wrote. With any other
            // targetId, the feed label stays visible.
            if (item.getTargetType() == 1) {
                //目标类型是用户，显示目标类型
                holder.mTargetTypeTv.setVisibility(View.VISIBLE);

                //如果操作的是自己那么需要显示“你的”
                UserBean currentUser = UserSession.getInstance().getCurrentUser();
                // With no logged-in user or no user info, the label set by bindFeedType is kept.
                if (currentUser != null && currentUser.userInfo != null && item.getTargetId() == currentUser.userInfo.id) {
                    CommonUtils.setTextOrEmpty(holder.mTargetTypeTv, this.context.getString(R.string.your));
                }
            } else {
                holder.mTargetTypeTv.setVisibility(View.GONE);
            }
        } else if (item.getEventType() == 4) {
            //回复事件
            //隐藏右边的布局
            holder.mRightLayout.setVisibility(View.GONE);
            // For a target user that exists, a reply row shows either the your label or the
            // target's name, never both.
            if (1 == item.getTargetType()) {
                //目标类型是用户
                holder.mNicknameTv.setMaxWidth(MScreenUtils.dp2px(this.context, 110));
                UserBean currentUser = UserSession.getInstance().getCurrentUser();
                if (currentUser != null && currentUser.userInfo != null) {
                    if (item.getTargetId() == currentUser.userInfo.id) {
                        //如果是自己那么显示您的+文字评论
                        holder.mTargetNameTv.setVisibility(View.GONE);
                        holder.mTargetTypeTv.setVisibility(View.VISIBLE);
                        CommonUtils.setTextOrEmpty(holder.mTargetTypeTv, this.context.getString(R.string.your));
                    } else {
                        holder.mTargetTypeTv.setVisibility(View.GONE);
                        holder.mTargetNameTv.setVisibility(View.VISIBLE);
                        //不是自己那么显示某某某的评论
                        CommonUtils.setTextOrEmpty(holder.mTargetNameTv, item.getTargetName());
                    }
                }
            } else {
                //设置可以显示的最大宽度
                holder.mNicknameTv.setMaxWidth(MScreenUtils.dp2px(this.context, 110));
                holder.mTargetTypeTv.setVisibility(View.GONE);
                holder.mTargetNameTv.setVisibility(View.VISIBLE);
                //目标类型不是用户，那么需要显示类似：xxx的评论
                //设置目标名称
                CommonUtils.setTextOrEmpty(holder.mTargetNameTv, item.getTargetName());
            }
        } else {
            //其他事件（点赞、评论等）
            //隐藏目标名称
            holder.mTargetNameTv.setVisibility(View.GONE);
            // Here mTargetTypeTv shows the label set by bindFeedType; for example, feedType 2
            // gives the your_video string.
            holder.mTargetTypeTv.setVisibility(View.VISIBLE);
            //昵称的最大显示宽度
            holder.mNicknameTv.setMaxWidth(MScreenUtils.dp2px(this.context, 95));
            //显示右边的布局
            holder.mRightLayout.setVisibility(View.VISIBLE);
        }

        //其他的Item内容总的设置
        //时间
        CommonUtils.setTextOrEmpty(holder.mTimeTv, CommonUtils.formatRecentTime(item.getTime()));
        //动态的文字
        CommonUtils.setTextOrEmpty(holder.mCommentTv, item.getDescription());

        //视频播放的小标识：隐藏或者是显示
        holder.mRightIconIv.setVisibility(item.isIsVideo() ? View.VISIBLE : View.GONE);

        //关注的状态与是否显示

        //先设置原本的状态
        holder.mAttentionIv.setImageResource(item.isIsFollowed() ? R.drawable.notification_no_attention : R.drawable.notification_attention);

        //关注状态变更过的用户始终显示关注按钮
        if (this.followedUserIds.contains(item.getUserId())) {
            // Example: an entry that is already followed hides the button. After that user is
            // unfollowed here, the id is in followedUserIds and isFollowed is false, so the button
            // shows the attention image. Following again keeps the button visible, now with the
            // no_attention image.
            holder.mAttentionIv.setVisibility(View.VISIBLE);
        } else {
            holder.mAttentionIv.setVisibility(item.isIsFollowed() ? View.GONE : View.VISIBLE);
        }


        //点击处理
        holder.mUserIv.setOnClickListener(view -> openUserProfile(item, view));//点击用户头像
        // Listeners are set again on every bind, so each lambda captures the entry now shown in a
        // reused row, not one bound to it earlier.
        holder.mNicknameTv.setOnClickListener(view -> openAvatarProfile(item, view));//点击用户昵称
        holder.mTargetNameTv.setOnClickListener(view -> openTargetProfile(item, view));//点击目标名称
        holder.mCommentTv.setOnClickListener(view -> openCommentDetail(item, view));//点击动态的文字
        holder.mRightIv.setOnClickListener(view -> openFeed(item, view));//点击右边的图片
        holder.mAttentionIv.setOnClickListener(view -> toggleFollow(item, view));//点击关注按钮
    }

    /**
     * 点击用户头像：打开用户的个人主页
     */
    final void openUserProfile(NotificationBean.ListBean item, View view) {
        // Avatar and nickname taps both open the sender's page by getUserId; only a tap on the
        // target name uses getTargetId.
        ActivityNavigator.openPersonalHomePage(this.context, item.getUserId());
    }

    /**
     * 点击用户昵称：打开用户的个人主页
     */
    final void openAvatarProfile(NotificationBean.ListBean item, View view) {
        ActivityNavigator.openPersonalHomePage(this.context, item.getUserId());
    }

    /**
     * 点击目标名称：打开目标用户的个人主页
     */
    final void openTargetProfile(NotificationBean.ListBean item, View view) {
        ActivityNavigator.openPersonalHomePage(this.context, item.getTargetId());
    }

    /**
     * 打开评论详情的页面
     */
    final void openCommentDetail(NotificationBean.ListBean item, View view) {
        // Passes true and the entry's comment id, whereas openFeed passes false and -1L for the
        // same feed.
        ActivityNavigator.openDynamicDetail(this.context, item.getFeedId(), true, item.getCommentId());
    }

    /**
     * 打开动态的详情
     */
    final void openFeed(NotificationBean.ListBean item, View view) {
        ActivityNavigator.openDynamicDetail(this.context, item.getFeedId(), false, -1L);
    }

    /**
     * 关注或取消关注用户
     */
    private void toggleFollow(final NotificationBean.ListBean item, View view) {
        // Requests the opposite of the entry's current flag, so an entry with isFollowed true
        // sends false. The entry itself changes only after success, in updateFollowState.
        followHelper.followUser(!item.isIsFollowed(), item.getUserId(), new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String msg) {
                // The success result must be a String, or this cast throws ClassCastException.
                onFollowSucceeded((String) result, msg);
            }

            @Override
            public void onFailure(NetworkException e, String error) {
                // On failure only the error text is shown; no entry flag or button state changes.
                ToastUtils.showShortToast(error);
            }

            public void onFollowSucceeded(String result, String msg) {
                ToastUtils.showShortToast(msg);
                // The entry has not been changed since the request went out, so negating its flag
                // again gives the state that was just requested.
                updateFollowState(item.getUserId(), !item.isIsFollowed());
            }
        });
    }

    /**
     * 更新关注的状态
     */
    private void updateFollowState(int userId, boolean isFollow) {
        // If the list was cleared while the request was pending, nothing is recorded or updated.
        if (!CollectionUtils.isEmpty(beans)) {
            //记录关注状态变更过的用户
            if (this.followedUserIds.contains(userId) == false) {
                this.followedUserIds.add(userId);
            }

            //更新当前界面的关注
            int size = beans.size();
            // The same user can appear in many notifications, so every entry with that id is
            // updated. If user 42 is in rows 0 and 3, both flip, and the refresh below rebinds
            // every row so their buttons match.
            for (int i = 0; i < size; i++) {
                NotificationBean.ListBean bean = beans.get(i);
                if (bean.getUserId() == userId) {
                    bean.setIsFollowed(isFollow);
                }
            }
            //刷新数据
            notifyDataSetChanged();
        }
    }


    /**
     * 渲染所操作的内容类型，未知的类型显示为空
     */
    private void bindFeedType(AboutViewHolder holder, NotificationBean.ListBean item) {
        // Content codes 1 to 7 each map to a label string, with 4 and 5 sharing your_comment. Any
        // other code is given an empty string.
        switch (item.getFeedType()) {
            case 1:
                //图片
                CommonUtils.setTextOrEmpty(holder.mTargetTypeTv, this.context.getString(R.string.your_photo));
                break;
            case 2:
                //视频
                CommonUtils.setTextOrEmpty(holder.mTargetTypeTv, this.context.getString(R.string.your_video));
                break;
            case 3:
                //直播
                CommonUtils.setTextOrEmpty(holder.mTargetTypeTv, this.context.getString(R.string.your_live));
                break;
            case 4:
                //一级评论
                CommonUtils.setTextOrEmpty(holder.mTargetTypeTv, this.context.getString(R.string.your_comment));
                break;
            case 5:
                //二级评论
                CommonUtils.setTextOrEmpty(holder.mTargetTypeTv, this.context.getString(R.string.your_comment));
                break;
            case 6:
                //照片上脸
                CommonUtils.setTextOrEmpty(holder.mTargetTypeTv, this.context.getString(R.string.your_photo_face));
                break;
            case 7:
                //视频上脸
                CommonUtils.setTextOrEmpty(holder.mTargetTypeTv, this.context.getString(R.string.your_video_face));
                break;
            default:
                //未知
                CommonUtils.setTextOrEmpty(holder.mTargetTypeTv, "");
        }
    }

    /**
     * 绑定事件类型
     */
    private void bindEventType(AboutViewHolder holder, NotificationBean.ListBean item) {
        int eventType = item.getEventType();
        // Codes 1 to 4 are like, follow, comment and reply, and bindItem's branches test the same
        // 2 and 4. Any other code is given an empty string.
        switch (eventType) {
            case 1:
                //点赞
                CommonUtils.setTextOrEmpty(holder.mEventTv, this.context.getString(R.string.type_praise));
                break;
            case 2:
                //关注
                CommonUtils.setTextOrEmpty(holder.mEventTv, this.context.getString(R.string.type_attention));
                break;
            case 3:
                //评论
                CommonUtils.setTextOrEmpty(holder.mEventTv, this.context.getString(R.string.type_comment));
                break;
            case 4:
                //回复
                CommonUtils.setTextOrEmpty(holder.mEventTv, this.context.getString(R.string.type_reply));
                break;
            default:
                //未知的默认为空
                CommonUtils.setTextOrEmpty(holder.mEventTv, "");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the
     * NotificationAboutUsAdapter$AboutViewHolder_ViewBinding class. The fields are package-private
     * so that class can assign them directly.
     */
    static class AboutViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_about_notification_user_iv)
        ImageView mUserIv;//用户头像
        @BindView(R.id.item_about_notification_cert_iv)
        ImageView mCertIv;//认证标识
        @BindView(R.id.item_about_notification_nickname_tv)
        TextView mNicknameTv;//用户昵称
        @BindView(R.id.item_about_notification_event_tv)
        TextView mEventTv;//事件
        @BindView(R.id.item_about_notification_target_name_tv)
        TextView mTargetNameTv;//对应的目标的名称（如果有）
        @BindView(R.id.item_about_notification_target_type_tv)
        TextView mTargetTypeTv;//所操作内容的类型
        @BindView(R.id.item_about_notification_time_tv)
        TextView mTimeTv;//时间
        @BindView(R.id.item_about_notification_comment_tv)
        TextView mCommentTv;//评论的内容
        @BindView(R.id.item_about_notification_attention_iv)
        ImageView mAttentionIv;//关注的按钮
        @BindView(R.id.item_about_notification_right_layout)
        FrameLayout mRightLayout;//右边的图片的布局（有时需要隐藏）
        @BindView(R.id.item_about_notification_right_iv)
        ImageView mRightIv;//右边的图片
        @BindView(R.id.item_about_notification_right_icon_iv)
        ImageView mRightIconIv;//视频icon

        public AboutViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
