/*
 * Binds comment and reply entries to list rows, one item_comment_dynamic_detail layout per row,
 * and reuses row views through a holder stored as the view's tag. The caller passes the list in at
 * construction and sets noInfo and ownFeed. noInfo switches every row to the empty-state view,
 * while ownFeed only changes the view type reported for comments that are not the viewer's own. A
 * bound row shows the avatar, a certification icon, the name, a relative time and a two-color
 * "@name  text" body built by buildCommentText. Tapping the replied name opens that user's home
 * page directly; taps on the avatar or body go to the CommentActionListener.
 */
package com.dravenix.lookface.ui.dynamic.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.dynamic.bean.DynamicDetailCommentListBean;
import com.dravenix.lookface.util.CommonUtils;

import java.util.List;

public class CommentReplyAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear once the list
     * view is told to refresh.
     */
    private final List<DynamicDetailCommentListBean.CommentReplyBean> comments;
    private final Context context;
    /**
     * Read only by getItemViewType, to separate other users' comments on the viewer's own feed
     * (type 1) from the rest (type 2).
     */
    private boolean ownFeed;
    /**
     * When true, getView shows the empty-state view in every row and binds no comment data.
     */
    private boolean noInfo;

    private CommentActionListener listener;

    public CommentReplyAdapter(Context context, List<DynamicDetailCommentListBean.CommentReplyBean> comments) {
        this.context = context;
        this.comments = comments;
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    public void setNoInfo(boolean noInfo) {
        this.noInfo = noInfo;
    }

    public void setOwnFeed(boolean ownFeed) {
        this.ownFeed = ownFeed;
    }

    // An empty list still shows one row for the "no info" view
    @Override
    public int getCount() {
        // With one comment or more the count is the list size; the single row of an empty list is
        // bound through getComment's placeholder bean.
        return comments.size() == 0 ? 1 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    /**
     * Never throws for a bad position: any exception from the list lookup, such as index 0 on an
     * empty list, yields a fresh bean whose pageStamp is null, and getItemViewType treats that as
     * a placeholder.
     */
    public DynamicDetailCommentListBean.CommentReplyBean getComment(int position) {
        try {
            return comments.get(position);
        } catch (Exception e) {
            DynamicDetailCommentListBean.CommentReplyBean temp = new DynamicDetailCommentListBean.CommentReplyBean();
            temp.setPageStamp(null);
            return temp;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row builds its holder, whose constructor attaches itself as the view's tag;
        // recycled rows already carry one, so the cast below works in both cases.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_comment_dynamic_detail, null);
            new CommentViewHolder(convertView);
        }
        final CommentViewHolder holder = (CommentViewHolder) convertView.getTag();

        if (noInfo) {
            holder.noInfoView.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.noInfoView.setVisibility(View.GONE);

            final DynamicDetailCommentListBean.CommentReplyBean bean = getComment(position);
            // Gives the bean a non-null pageStamp, so getItemViewType stops returning -1 for this
            // entry; for a placeholder the change is lost, because getComment builds a new bean on
            // each call.
            bean.setPageStamp("");


            ImageHelper.with(context).view(holder.avatarView).placeholder(R.drawable.default_avatar)
                    .load(bean.getHeadImg()).showload();

            // The cert icon is optional in the layout; type 3 shows the official icon, type 2 the
            // personal one, and any other value hides it.
            if (holder.certView != null) {
                if (bean.getUserCertType() == 3) {
                    holder.certView.setImageResource(R.drawable.icon_official_rank_30);
                    holder.certView.setVisibility(View.VISIBLE);
                } else if (bean.getUserCertType() == 2) {
                    holder.certView.setImageResource(R.drawable.icon_personal_rank_30);
                    holder.certView.setVisibility(View.VISIBLE);
                } else {
                    holder.certView.setVisibility(View.GONE);
                }
            }
            holder.nameView.setText(bean.getCommentUserName());
            holder.timeView.setText(CommonUtils.getRelativeTime(bean.getTime()));

            holder.replyNameView.setText(bean.getRepliedUserName());

            // Listeners are set again on every bind because a recycled row still holds the
            // listeners of the bean it showed before.
            holder.replyNameView.setOnClickListener(view -> replyUserClick(bean, view));
            SpannableStringBuilder spannableString = buildCommentText(bean.getComments(), bean.getRepliedUserName());
            holder.contentView.setText(spannableString);
            holder.avatarView.setOnClickListener(view -> commentUserClick(bean, position, view));

            holder.contentView.setOnClickListener(view -> commentContentClick(position, bean, view));
        }
        return convertView;
    }

    /**
     * Goes straight to the replied user's home page without passing through the listener.
     */
    private void replyUserClick(DynamicDetailCommentListBean.CommentReplyBean bean, View view) {
        ActivityNavigator.openPersonalHomePage(context, bean.getRepliedUserId());
    }

    /**
     * Forwards the commenter's id and the row position to the listener given to setListener.
     */
    private void commentUserClick(DynamicDetailCommentListBean.CommentReplyBean bean, int position, View view) {
        listener.onUserClick(bean.getCommentUserId(), position);
    }

    private void commentContentClick(int position, DynamicDetailCommentListBean.CommentReplyBean bean, View view) {
        listener.onCommentClick(position, bean);
    }

    /**
     * Must cover every non-negative value getItemViewType returns, which are 0, 1 and 2.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Beans with a null pageStamp, including getComment's placeholder, return -1, which is
        // AdapterView.ITEM_VIEW_TYPE_IGNORE and keeps their rows out of recycling; the viewer's
        // own comments are type 0, and ownFeed splits the others into 1 and 2.
        DynamicDetailCommentListBean.CommentReplyBean bean = getComment(position);
        if (bean == null || bean.getPageStamp() == null) {
            return -1;
        }
        if (bean.isIsOwn()) {
            return 0;
        } else if (ownFeed) {
            return 1;
        } else {
            return 2;
        }
    }

    private SpannableStringBuilder buildCommentText(String comments, String repliedUserName) {
        SpannableStringBuilder spannableString;
        if (repliedUserName == null || repliedUserName.isEmpty()) {
            spannableString = new SpannableStringBuilder().append(TextUtils.isEmpty(comments) ? "" : comments);
        } else {
            spannableString = new SpannableStringBuilder();
            spannableString.append("@" + repliedUserName);

            int start = spannableString.length();
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ffc518)), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            start = spannableString.length();
            // The second span starts right after the mention, so it covers the two spaces as well
            // as the text.
            spannableString.append("  " + (TextUtils.isEmpty(comments) ? "" : comments));
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_47403b)), start,
                    spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Looks up each child view once; getView finds the holder again through the tag set at the end
     * of the constructor.
     */
    class CommentViewHolder {
        ImageView avatarView;
        ImageView certView;
        TextView nameView;
        TextView timeView;
        TextView replyNameView;
        TextView contentView;
        View noInfoView;
        RelativeLayout contentLayout;
        View divider;


        public CommentViewHolder(View view) {
            avatarView = (ImageView) view.findViewById(R.id.item_comment_dynamic_detail_img_iv);
            certView = (ImageView) view.findViewById(R.id.item_comment_dynamic_detail_cert_iv);
            nameView = (TextView) view.findViewById(R.id.item_comment_dynamic_detail_name_tv);
            timeView = (TextView) view.findViewById(R.id.item_comment_dynamic_detail_time_tv);
            replyNameView = (TextView) view.findViewById(R.id.item_comment_dynamic_detail_reply_name_tv);
            contentView = (TextView) view.findViewById(R.id.item_comment_dynamic_detail_comment_tv);
            noInfoView = view.findViewById(R.id.dynamic_detail_comment_no_info_tv);
            contentLayout = (RelativeLayout) view.findViewById(R.id.dynamic_detail_comment_item_rl);
            divider = view.findViewById(R.id.item_comment_dynamic_detail_line);

            view.setTag(this);
        }
    }

    /**
     * Receives taps on the avatar and the body; position is the adapter row that was tapped.
     */
    public interface CommentActionListener {
        void onUserClick(long userId, int position);

        void onCommentClick(int position, DynamicDetailCommentListBean.CommentReplyBean commentReplyBean);
    }
}
