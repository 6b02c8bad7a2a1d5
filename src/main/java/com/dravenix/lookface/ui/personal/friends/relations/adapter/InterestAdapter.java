/*
 * Lists friends in a RecyclerView using the same row layout as the group list: avatar, nickname, a
 * status line saying where an online friend is, and a relation label. bindFriend picks the name
 * colour and status line from the friend's online flag and roomType, and formatStatusText shortens
 * the channel or room name to the row's free width before putting it into an HTML string resource.
 * Taps on the avatar, the row and the relation label go to three separate FriendClickListener
 * callbacks.
 */
package com.dravenix.lookface.ui.personal.friends.relations.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.personal.bean.FriendBean;

import java.util.List;

public class InterestAdapter extends RecyclerView.Adapter {

    /**
     * Caller-owned list held by reference; the count and last-row check read its current size.
     */
    private List<FriendBean> friends;
    private FriendClickListener listener;
    private Activity activity;

    public InterestAdapter(Activity activity, List<FriendBean> friends, FriendClickListener listener) {
        this.activity = activity;
        this.friends = friends;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe cast, as onCreateViewHolder only returns inflateHolder's holders.
        bindFriend((GroupVInterestHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public GroupVInterestHolder inflateHolder(ViewGroup parent, int viewType) {
        return new GroupVInterestHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_interest_layout, parent, false));
    }

    public void bindFriend(GroupVInterestHolder holder, int position) {
        final FriendBean friend = friends.get(position);
        if (friend != null) {
            if (friend.userInfo.gender == 2) {
            }
            if (friend.userInfo != null) {
                holder.itemNameTv.setText(TextUtils.isEmpty(friend.userInfo.nickname) ? "" : friend.userInfo.nickname);
            }
            // Online and offline rows load the same 50dp circular avatar; they differ in name
            // colour and in whether the status line can appear.
            if (friend.online) {
                ImageHelper.with(activity, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(MScreenUtils.dp2px(activity, 50.0F), MScreenUtils.dp2px(activity, 50.0F))
                        .cropCircle()
                        .placeholder(R.drawable.default_avatar)
                        .view(holder.itemHeadIv)
                        .load(friend.userInfo.avatarUrlPic)
                        .showload();
                // name
                holder.itemNameTv.setTextColor(activity.getResources().getColor(R.color.text_dark));
                // team group
                if (((!TextUtils.isEmpty(friend.channelName)) || (!TextUtils.isEmpty(friend.roomName))) && friend.roomType >= 1
                        && friend.roomType <= 3 && !TextUtils.isEmpty(friend.roomNum)) {
                    // Reached only when roomType is 1 to 3, roomNum has text and channelName or
                    // roomName has text; type 1 needs the channel name, so a type-1 friend with
                    // only roomName set ends with both labels hidden.
                    if (friend.roomType == 1) {
                        if (!TextUtils.isEmpty(friend.channelName)) {
                            holder.itemTeamTv.setVisibility(View.VISIBLE);
                            holder.itemRelationTv.setVisibility(View.VISIBLE);
                            holder.itemTeamTv.setText(formatStatusText(holder.itemTeamTv, R.string.friend_on_channel, friend.channelName));
                        } else {
                            holder.itemTeamTv.setVisibility(View.GONE);
                            holder.itemRelationTv.setVisibility(View.GONE);
                        }
                    } else {
                        // Types 2 and 3 show or hide the relation label together with the status.
                        if (!TextUtils.isEmpty(friend.roomName)) {
                            holder.itemTeamTv.setVisibility(View.VISIBLE);
                            holder.itemRelationTv.setVisibility(View.VISIBLE);
                            // Types 2 and 3 differ only in the string resource that receives the
                            // room name.
                            CharSequence text = formatStatusText(holder.itemTeamTv,
                                    friend.roomType == 2 ? R.string.friend_on_sibi : R.string.friend_on_chat, friend.roomName);
                            holder.itemTeamTv.setText(text);
                        } else {
                            holder.itemTeamTv.setVisibility(View.GONE);
                            holder.itemRelationTv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Any other roomType, an empty roomNum, or neither name set hides both labels.
                    holder.itemRelationTv.setVisibility(View.GONE);
                    holder.itemTeamTv.setVisibility(View.GONE);
                }
            } else {
                ImageHelper.with(activity, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(MScreenUtils.dp2px(activity, 50.0F), MScreenUtils.dp2px(activity, 50.0F))
                        .cropCircle()
                        .placeholder(R.drawable.default_avatar)
                        .view(holder.itemHeadIv)
                        .load(friend.userInfo.avatarUrlPic)
                        .showload();
                // Offline friends never show the status or relation label, and their name turns
                // the hint grey.
                holder.itemRelationTv.setVisibility(View.GONE);
                holder.itemTeamTv.setVisibility(View.GONE);
                holder.itemNameTv.setTextColor(activity.getResources().getColor(R.color.text_hint_gray));
            }
            // click
            holder.itemHeadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAvatarClick(friend.userInfo.id);
                    }
                }
            });
            // Avatar and row taps pass only the user id to separate callbacks, while the relation
            // label passes the whole FriendBean; handlers are set again on each bind so a recycled
            // row reports its current friend.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(friend.userInfo.id);
                    }
                }
            });
            holder.itemRelationTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onRelationClick(friend);
                    }
                }
            });
            // Only the last row hides its divider.
            if (position == friends.size() - 1) {
                holder.itemDivideView.setVisibility(View.GONE);
            } else {
                holder.itemDivideView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    private CharSequence formatStatusText(TextView textView, int res, String roomName) {
        // The width of a fixed sample text, measured with the status view's paint, is reserved for
        // the words placed around the name.
        float contentWidth = textView.getPaint().measureText("正在 [] 闲聊");
        // Room left for the name is screen width minus 165dp, minus that sample width, minus one
        // pixel; on a 1080px screen where 165dp is 495px and the sample is 200px, the name is cut
        // to 384px with an ellipsis at the end.
        CharSequence content =
                TextUtils.ellipsize(roomName, textView.getPaint(), MScreenUtils.getScreenWidth(activity)
                        - MScreenUtils.dp2px(activity, 165.0F) - contentWidth - 1.0F, TextUtils.TruncateAt.END);
        // The shortened name is the resource's format argument, and the result is parsed as HTML
        // so the resource's markup is rendered.
        return Html.fromHtml(activity.getString(res, content));
    }

    /**
     * The avatar and row callbacks get only the user id; the relation callback gets the whole
     * FriendBean.
     */
    public interface FriendClickListener {
        void onAvatarClick(long id);

        void onItemClick(long id);

        void onRelationClick(FriendBean friend);
    }

    static class GroupVInterestHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_group_interest_head_iv) ImageView itemHeadIv;
        @BindView(R.id.item_group_interest_name_tv) TextView itemNameTv;
        @BindView(R.id.item_group_interest_team_tv) TextView itemTeamTv;
        @BindView(R.id.item_group_interest_relation_tv) TextView itemRelationTv;
        @BindView(R.id.item_group_divide_view) View itemDivideView;

        GroupVInterestHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
