/*
 * Feeds a RecyclerView of notification items that all share one row layout. The adapter keeps its
 * own item list, seeded by the constructor and changed by appendItems and clear, each change
 * followed by a full refresh. On bind, bindItemView loads the avatar and cover images, fills the
 * texts, lets bindEventType and bindTargetType choose labels and visibility, and attaches a click
 * listener to each tappable view. Those listeners call back into the package-private open methods,
 * which navigate through ActivityNavigator.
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

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.home.notification.bean.NotificationBean.ListBean;
import com.dravenix.lookface.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NotificationFollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final LayoutInflater inflater;
	private MLogWriter logger = new MLogWriter(this.getClass().getSimpleName());

	private Context context;
	/**
	 * Adapter-owned list; the caller's list is copied in, so later changes to it are not seen
	 * unless passed through appendItems or clear.
	 */
	private List<ListBean> items = new ArrayList<>();

	public NotificationFollowAdapter(List<ListBean> items, Context context) {
		this.context = context;
		if (items != null && !items.isEmpty()) {
			this.items.addAll(items);
		}
		inflater = LayoutInflater.from(context);
	}

	public void appendItems(Collection<ListBean> appendItems) {
		// Null or empty input is ignored and triggers no refresh; otherwise items go on the end
		// and every row is rebound.
		if (appendItems != null && !appendItems.isEmpty()) {
			items.addAll(appendItems);
			notifyDataSetChanged();
		}
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Only one layout is used, so viewType is not consulted.
		return new AllNotificationViewHolder(inflater.inflate(R.layout.item_all_notification, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ListBean bean = items.get(position);
		// A null entry still counts in getItemCount, but its row is not bound and keeps whatever
		// it last showed.
		if (bean != null) {
			bindItemView(((AllNotificationViewHolder) holder), bean);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	private void bindItemView(AllNotificationViewHolder vh, ListBean bean) {
		// 50dp in pixels; the same square size is requested for the circular avatar and the
		// right-hand cover.
		int avatarSize = MScreenUtils.dp2px(context, 50.0F);

		//头像
		ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
				.override(avatarSize, avatarSize).cropCircle()
				.placeholder(R.drawable.icon_round_default_avatar)
				.view(vh.mUserIv)
				.load(bean.getHeadImg())
				.showload();

		//头像认证标识
		if (bean.getUserCertType() == 3) {
			vh.mCertIv.setImageResource(R.drawable.icon_official_rank_38);
			vh.mCertIv.setVisibility(View.VISIBLE);
		} else if (bean.getUserCertType() == 2) {
			vh.mCertIv.setImageResource(R.drawable.icon_personal_rank_38);
			vh.mCertIv.setVisibility(View.VISIBLE);
		} else {
			// Any cert type other than 2 or 3 hides the badge; setting GONE explicitly matters
			// because a recycled holder may still show an earlier item's badge.
			vh.mCertIv.setVisibility(View.GONE);
		}

		//右侧封面图片
		ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
				.override(avatarSize, avatarSize)
				.placeholder(R.drawable.default_image_194x194)
				.view(vh.mRightIv)
				.load(bean.getImage())
				.showload();

		CommonUtils.setTextOrEmpty(vh.mNicknameTv, bean.getNickName());
		bindEventType(vh, bean);
		// Event types 2 and 4 hide the right-hand cover, so nickname and target name may grow to
		// 100dp; every other type caps them at 54dp and 50dp while the cover is shown.
		if (bean.getEventType() == 2 || bean.getEventType() == 4) {
			vh.mNicknameTv.setMaxWidth(MScreenUtils.dp2px(context, 100.0F));
			vh.mTargetNameTv.setMaxWidth(MScreenUtils.dp2px(context, 100.0F));
		} else {
			vh.mNicknameTv.setMaxWidth(MScreenUtils.dp2px(context, 54.0F));
			vh.mTargetNameTv.setMaxWidth(MScreenUtils.dp2px(context, 50.0F));
		}
		CommonUtils.setTextOrEmpty(vh.mTargetNameTv, bean.getTargetName());
		bindTargetType(vh, bean);
		CommonUtils.setTextOrEmpty(vh.mCommentTv, bean.getDescription());
		CommonUtils.setTextOrEmpty(vh.mTimeTv, CommonUtils.formatRecentTime(bean.getTime()));

		//右侧图片的视频标识
		vh.mRightIconIv.setVisibility(bean.isIsVideo() ? View.VISIBLE : View.GONE);

		// New listeners are attached on every bind, so a recycled view acts on the item it now
		// shows, not the one it held before.
		vh.mUserIv.setOnClickListener(FollowUserClickListener.create(this, bean));
		vh.mNicknameTv.setOnClickListener(FollowNicknameClickListener.create(this, bean));
		vh.mTargetNameTv.setOnClickListener(FollowTargetClickListener.create(this, bean));
		vh.mCommentTv.setOnClickListener(FollowCommentClickListener.create(this, bean));
		vh.mRightIv.setOnClickListener(FollowFeedClickListener.create(this, bean));
	}

	/**
	 * Avatar and nickname taps both open the personal home page for the item's user id.
	 */
	final void onAvatarClick(ListBean bean, View v) {
		ActivityNavigator.openPersonalHomePage(context, bean.getUserId());
	}

	final void onNicknameClick(ListBean bean, View v) {
		ActivityNavigator.openPersonalHomePage(context, bean.getUserId());
	}

	/**
	 * Target type 2 opens actor detail and 3 film detail, each with the id turned into a String;
	 * any other type treats the target id as a user and opens that personal home page. Example:
	 * type 3 with id 42 calls openFilmDetail with "42".
	 */
	final void openTarget(ListBean bean, View v) {
		switch (bean.getTargetType()) {
			case 2:
				ActivityNavigator.openActorDetail(context, String.valueOf(bean.getTargetId()));
				break;

			case 3:
				ActivityNavigator.openFilmDetail(context, String.valueOf(bean.getTargetId()));
				break;

			default:
				ActivityNavigator.openPersonalHomePage(context, bean.getTargetId());
				break;
		}
	}

	/**
	 * Passes true with the item's comment id, whereas openFeed passes false and -1 for no comment.
	 */
	final void openFeedComments(ListBean bean, View v) {
		//跳转动态详情
		ActivityNavigator.openDynamicDetail(context, bean.getFeedId(), true, bean.getCommentId());
	}

	final void openFeed(ListBean bean, View v) {
		ActivityNavigator.openDynamicDetail(context, bean.getFeedId(), false, -1L);
	}

	/**
	 * Picks the target type label from the item's feed type, not its target type: 1 photo, 2
	 * video, 3 live, 4 and 5 both comment, 6 and 7 the face variants; any other value sets an
	 * empty label so a recycled row shows none.
	 */
	private void bindTargetType(AllNotificationViewHolder vh, ListBean bean) {
		switch (bean.getFeedType()) {
			case 1:
				CommonUtils.setTextOrEmpty(vh.mTargetTypeTv, context.getString(R.string._photo));
				break;

			case 2:
				CommonUtils.setTextOrEmpty(vh.mTargetTypeTv, context.getString(R.string._video));
				break;

			case 3:
				CommonUtils.setTextOrEmpty(vh.mTargetTypeTv, context.getString(R.string._live));
				break;

			case 4:
				CommonUtils.setTextOrEmpty(vh.mTargetTypeTv, context.getString(R.string._comment));
				break;

			case 5:
				CommonUtils.setTextOrEmpty(vh.mTargetTypeTv, context.getString(R.string._comment));
				break;

			case 6:
				CommonUtils.setTextOrEmpty(vh.mTargetTypeTv, context.getString(R.string._photo_face));
				break;

			case 7:
				CommonUtils.setTextOrEmpty(vh.mTargetTypeTv, context.getString(R.string._video_face));
				break;

			default:
				CommonUtils.setTextOrEmpty(vh.mTargetTypeTv, "");
				break;
		}
	}

	/**
	 * Sets the event label and, in every branch, both the target type label's and the right-hand
	 * layout's visibility, so recycled rows never keep an earlier state. Types 2 and 4 hide both;
	 * 1, 3 and unknown types show them, unknown ones with an empty event label.
	 */
	private void bindEventType(AllNotificationViewHolder vh, ListBean bean) {
		switch (bean.getEventType()) {
			case 1:
				CommonUtils.setTextOrEmpty(vh.mEventTv, context.getString(R.string.type_praise));
				vh.mTargetTypeTv.setVisibility(View.VISIBLE);
				vh.mRightLayout.setVisibility(View.VISIBLE);
				break;

			case 2:
				CommonUtils.setTextOrEmpty(vh.mEventTv, context.getString(R.string.type_attention));
				vh.mTargetTypeTv.setVisibility(View.GONE);
				vh.mRightLayout.setVisibility(View.GONE);
				break;

			case 3:
				CommonUtils.setTextOrEmpty(vh.mEventTv, context.getString(R.string.type_comment));
				vh.mTargetTypeTv.setVisibility(View.VISIBLE);
				vh.mRightLayout.setVisibility(View.VISIBLE);
				break;

			case 4:
				CommonUtils.setTextOrEmpty(vh.mEventTv, context.getString(R.string.type_reply));
				vh.mTargetTypeTv.setVisibility(View.GONE);
				vh.mRightLayout.setVisibility(View.GONE);
				break;

			default:
				CommonUtils.setTextOrEmpty(vh.mEventTv, "");
				vh.mTargetTypeTv.setVisibility(View.VISIBLE);
				vh.mRightLayout.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Holds the row's views; ButterKnife.bind fills the annotated fields through the generated
	 * _ViewBinding class, which throws if the layout lacks one of these ids.
	 */
	static class AllNotificationViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.item_all_notification_user_iv)
		ImageView mUserIv;
		@BindView(R.id.item_all_notification_cert_iv)
		ImageView mCertIv;
		@BindView(R.id.item_all_notification_nickname_tv)
		TextView mNicknameTv;
		@BindView(R.id.item_all_notification_event_tv)
		TextView mEventTv;
		@BindView(R.id.item_all_notification_target_name_tv)
		TextView mTargetNameTv;
		@BindView(R.id.item_all_notification_target_type_tv)
		TextView mTargetTypeTv;
		@BindView(R.id.item_all_notification_time_tv)
		TextView mTimeTv;
		@BindView(R.id.item_all_notification_comment_tv)
		TextView mCommentTv;
		@BindView(R.id.item_all_notification_attention_iv)
		ImageView mAttentionIv;
		@BindView(R.id.item_all_notification_right_layout)
		FrameLayout mRightLayout;
		@BindView(R.id.item_all_notification_right_iv)
		ImageView mRightIv;
		@BindView(R.id.item_all_notification_right_icon_iv)
		ImageView mRightIconIv;

		public AllNotificationViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
