/*
 * Shows FriendBean rows in a RecyclerView, in one of four modes fixed at construction by viewType.
 * FriendsHolder does per-mode setup once when created, and bindFriend then fills each row's name,
 * avatar and button, room text or checkbox. The friends list is shared state: addFriends and clear
 * change it, bindFriend reads it, and in mode 4 the checkbox writes isChecked back into it. Clicks
 * go to an optional ItemActionListener with the position the holder was last bound to. Neither
 * clear nor addFriends notifies the adapter, so the view refreshes only when the caller does.
 */
package com.dravenix.lookface.ui.personal.friends;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.personal.bean.FriendBean;

import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter {

    /**
     * Each callback has an empty default, so a subclass overrides only the events it handles. The
     * long click returns false by default, which leaves the press unconsumed.
     */
    public static abstract class ItemActionListener {
        public void onItemClick(int position) {

        }

        public void onItemButtonClick(int position) {

        }

        public boolean onItemLongClick(int position) {
            return false;
        }

        public void onItemAvatarClick(int position) {

        }
    }

    // 列表类型：1、3 显示关注按钮，2 显示加入房间按钮，4 显示勾选框
    private final int viewType;
    /**
     * Avatar edge in pixels: 50dp converted once, e.g. 150px at density 3.
     */
    private int avatarSize;
    /**
     * Pixel budget for the room line: screen width minus 165dp. At 1080px wide and density 3 this
     * is 1080 - 495 = 585px.
     */
    private int textMaxWidth;

    /**
     * Null until the first addFriends call. Rows are read and written by adapter position.
     */
    private List<FriendBean> friends;

    private ItemActionListener listener;
    private Context context;

    /**
     * Empties the list in place. If no list was ever added it stays null.
     */
    public void clear(){
        if(friends != null) friends.clear();
    }

    /**
     * The first call keeps the given list object itself, so later clear or append calls also
     * change the caller's list. Later calls append. A null first argument leaves friends null.
     */
    public void addFriends(List<FriendBean> friends){
        if(this.friends == null){
            this.friends = friends;
        }else{
            this.friends.addAll(friends);
        }
    }

    public void setOnItemActionListener(ItemActionListener listener){
        this.listener = listener;
    }

    public FriendsAdapter(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
        this.avatarSize = MScreenUtils.dp2px(context, 50);
        this.textMaxWidth = MScreenUtils.getScreenWidth(context) - MScreenUtils.dp2px(context, 165);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFriendsHolder(parent, viewType);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createFriendsHolder, so this cast holds.
        bindFriend((FriendsHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(friends);
    }

    /**
     * Inner class so its handlers can reach the adapter's viewType, listener and friends. Per-mode
     * setup runs once here, and per-row values are set in bindFriend.
     */
    class FriendsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_user_check_box)
        CheckBox mCheckBox;
        @BindView(R.id.item_user_header_iv)
        ImageView mUserHeader;
        @BindView(R.id.item_user_name_tv)
        TextView mUserName;
        @BindView(R.id.item_user_room_prefix)
        TextView mRoomPrefix;
        @BindView(R.id.item_user_button_tv)
        TextView mButton;

        /**
         * Rewritten on every bind. All handlers report this value, so it names the row last bound
         * to the holder.
         */
        private int position = 0;

        FriendsHolder(View itemView) {
            super(itemView);
            // Must come before the listener setup below, since it fills the @BindView fields those
            // lines use.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this::onItemClick);
            itemView.setOnLongClickListener(this::onItemLongClick);
            mUserHeader.setOnClickListener(this::onAvatarClick);
            // Modes 1 and 3 style the like button, whose text bindFriend sets per row. Mode 2 gets
            // the fixed join text. Mode 4 swaps the button and room line for the checkbox.
            switch (viewType) {
                case 1:
                case 3:
                    mButton.setVisibility(View.VISIBLE);
                    mButton.setBackgroundResource(R.drawable.bg_personal_like_selector);
                    mButton.setTextColor(0xFFFFFFFF);
                    mButton.setOnClickListener(this::onButtonClick);
                    break;
                case 2:
                    mButton.setVisibility(View.VISIBLE);
                    mButton.setText(R.string.join_friends_room);
                    mButton.setBackgroundResource(R.drawable.bg_funs_join);
                    mButton.setTextColor(context.getResources().getColor(R.color.blue_5F42E3));
                    mButton.setOnClickListener(this::onJoinClick);
                    break;
                case 4:
                    mRoomPrefix.setVisibility(View.GONE);
                    mButton.setVisibility(View.GONE);
                    mCheckBox.setVisibility(View.VISIBLE);
                    mCheckBox.setOnCheckedChangeListener(this::onCheckedChanged);
                    break;
            }
        }

        final void onItemClick(View v) {
            // In mode 4 a row tap toggles the checkbox, which runs onCheckedChanged and updates
            // the bean. The listener's onItemClick is skipped in that mode.
            if (viewType == 4) {
                mCheckBox.toggle();
            } else if (listener != null) {
                listener.onItemClick(position);
            }
        }

        final boolean onItemLongClick(View v) {
            // With no listener this returns false, so the long press is not consumed.
            return listener != null && listener.onItemLongClick(position);
        }

        final void onAvatarClick(View v) {
            if (listener != null) {
                listener.onItemAvatarClick(position);
            }
        }

        final void onButtonClick(View v) {
            if (listener != null) {
                listener.onItemButtonClick(position);
            }
        }

        /**
         * Reports through the same onItemButtonClick as the like button. The listener can tell
         * them apart only by the adapter's mode.
         */
        final void onJoinClick(View v) {
            if (listener != null) {
                listener.onItemButtonClick(position);
            }
        }

        final void onCheckedChanged(CompoundButton view, boolean isChecked) {
            // Stores the state in the bean so it survives recycling. This also fires during
            // bindFriend's setChecked, writing back the same value.
            friends.get(position).isChecked = isChecked;
        }
    }

    public FriendsHolder createFriendsHolder(ViewGroup parent, int viewType) {
        // The holder is built with attachToRoot false, so RecyclerView adds the view itself while
        // the layout params still come from the parent.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_personal_common_item, parent, false);
        return new FriendsHolder(view);
    }

    @SuppressLint("RecyclerView")
    public void bindFriend(FriendsHolder holder, int position) {
        // Set first, so the checkbox callback that setChecked triggers below writes to this row's
        // bean and not the one bound before.
        holder.position = position;
        FriendBean bean = friends.get(position);
        holder.mUserName.setText(bean.userInfo.nickname);
        if (bean.userInfo.gender == 2) {
        }
        switch (viewType) {
            case 1:
            case 3:
                ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1,
                        ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(avatarSize, avatarSize)
                        .cropCircle()
                        .placeholder(R.drawable.default_avatar)
                        .view(holder.mUserHeader)
                        .load(bean.userInfo.avatarUrlPic)
                        .showload();
                holder.mRoomPrefix.setVisibility(View.GONE);
                // A value of 1 shows a disabled already-liked button and 2 an enabled like button.
                // Any other value, such as 0, hides the button.
                if (bean.liked == 1) {
                    holder.mButton.setVisibility(View.VISIBLE);
                    holder.mButton.setEnabled(false);
                    holder.mButton.setText(R.string.already_liked);
                } else if (bean.liked == 2) {
                    holder.mButton.setVisibility(View.VISIBLE);
                    holder.mButton.setEnabled(true);
                    holder.mButton.setText(R.string.like_him_or_her);
                } else {
                    holder.mButton.setVisibility(View.GONE);
                }
                break;
            case 2:
                // Online friends get dark name text. Offline friends, in the else branch, get grey
                // text and neither button nor room line.
                if (bean.online) {
                    ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1,
                            ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                            .override(avatarSize, avatarSize)
                            .cropCircle()
                            .placeholder(R.drawable.default_avatar)
                            .view(holder.mUserHeader)
                            .load(bean.userInfo.avatarUrlPic)
                            .showload();
                    holder.mButton.setVisibility(View.VISIBLE);
                    holder.mUserName.setTextColor(context.getResources().getColor(R.color.text_dark));
                    // The row stays hidden unless roomType is 1 to 3, roomNum is non-empty, and
                    // channelName or roomName is set. For example, roomType 4 with every string
                    // filled ends here.
                    if ((TextUtils.isEmpty(bean.channelName) && TextUtils.isEmpty(bean.roomName)) ||
                            bean.roomType < 1 || bean.roomType > 3 || TextUtils.isEmpty(bean.roomNum)) {
                        //房间信息不完整时隐藏加入按钮
                        holder.mButton.setVisibility(View.GONE);
                        holder.mRoomPrefix.setVisibility(View.GONE);
                    } else {
                        // Type 1 needs channelName, while types 2 and 3 need roomName. Passing the
                        // check above doesn't ensure the right name: roomType 1 with only roomName
                        // set falls to the hidden branch.
                        if (bean.roomType == 1) {
                            if (!TextUtils.isEmpty(bean.channelName)) {
                                holder.mRoomPrefix.setVisibility(View.VISIBLE);
                                holder.mButton.setVisibility(View.VISIBLE);
                                holder.mRoomPrefix.setText(buildRoomText(holder.mRoomPrefix, R.string.friend_on_channel,
                                        bean.channelName));
                            } else {
                                holder.mButton.setVisibility(View.GONE);
                                holder.mRoomPrefix.setVisibility(View.GONE);
                            }
                        } else {
                            if (!TextUtils.isEmpty(bean.roomName)) {
                                holder.mRoomPrefix.setVisibility(View.VISIBLE);
                                holder.mButton.setVisibility(View.VISIBLE);
                                // roomType 2 picks friend_on_sibi and 3 picks friend_on_chat.
                                int string = bean.roomType == 2 ?
                                        R.string.friend_on_sibi : R.string.friend_on_chat;
                                CharSequence text = buildRoomText(holder.mRoomPrefix, string,
                                        bean.roomName);
                                holder.mRoomPrefix.setText(text);
                            } else {
                                holder.mButton.setVisibility(View.GONE);
                                holder.mRoomPrefix.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1,
                            ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                            .override(avatarSize, avatarSize)
                            .cropCircle()
                            .placeholder(R.drawable.default_avatar)
                            .view(holder.mUserHeader)
                            .load(bean.userInfo.avatarUrlPic)
                            .showload();
                    holder.mButton.setVisibility(View.GONE);
                    holder.mRoomPrefix.setVisibility(View.GONE);
                    holder.mUserName.setTextColor(context.getResources().getColor(R.color.text_hint_gray));
                }
                break;
            case 4:
                // The avatar loads the same way in both branches, and only the name colour depends
                // on online.
                if (bean.online) {
                    ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1,
                            ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                            .override(avatarSize, avatarSize)
                            .cropCircle()
                            .placeholder(R.drawable.default_avatar)
                            .view(holder.mUserHeader)
                            .load(bean.userInfo.avatarUrlPic)
                            .showload();
                    holder.mUserName.setTextColor(context.getResources().getColor(R.color.text_dark));
                } else {
                    ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1,
                            ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                            .override(avatarSize, avatarSize)
                            .cropCircle()
                            .placeholder(R.drawable.default_avatar)
                            .view(holder.mUserHeader)
                            .load(bean.userInfo.avatarUrlPic)
                            .showload();
                    holder.mUserName.setTextColor(context.getResources().getColor(R.color.text_hint_gray));
                }
                // Needed because a recycled holder still shows the previous row's checkbox state.
                holder.mCheckBox.setChecked(bean.isChecked);
                break;
        }
    }

    /**
     * Measures a fixed sample string standing for the text around the name, takes that width plus
     * one pixel from textMaxWidth, and ellipsizes the name at the end to fit. The result fills the
     * string resource's format argument and is parsed as HTML. Example: a 585px budget and a 200px
     * sample leave 384px for the name. Measuring with the passed view's paint keeps its text size
     * in step.
     */
    private CharSequence buildRoomText(TextView mRoomPrefix, int resStringId, String room) {
        float emptyWidth = mRoomPrefix.getPaint().measureText("正在 [] 闲聊");
        float limitWidth = textMaxWidth - emptyWidth - 1;
        CharSequence text = TextUtils.ellipsize(room, mRoomPrefix.getPaint(), limitWidth, TextUtils.TruncateAt.END);
        return Html.fromHtml(context.getString(resStringId, text));
    }
}
