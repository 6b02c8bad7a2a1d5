/*
 * Draws one row per Conversation from its single-chat user and last message. A row shows the name,
 * a circular avatar with an account-type badge, the last message's relative time, an unread badge
 * and a one-line preview chosen by message type. convert passes every row to bindConversation,
 * which dereferences getSingleChat and getLastMessage without checks.
 */
package com.dravenix.lookface.ui.im.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.im.ImConstants;
import com.dravenix.im.dao.Conversation;
import com.dravenix.im.dao.IMUser;
import com.dravenix.im.dao.IMMessage;
import com.dravenix.im.json.ImUtils;
import com.dravenix.im.models.IMMessageBody;
import com.dravenix.im.models.IMTxtMessageBody;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.view.ForegroundImageView;

import java.util.Date;
import java.util.List;

/**
 * 推荐聊天列表
 */
public class StrangerConversationAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

    /**
     * Avatar load size in pixels: 50dp converted once with the App context when the adapter is
     * built.
     */
    private final int avatarSize = MScreenUtils.dp2px(App.getInstance(), 50.0f);

    public StrangerConversationAdapter(List<Conversation> data) {
        super(R.layout.item_recommend_chat, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Conversation conversation) {
        bindConversation(baseViewHolder, conversation);
    }

    protected void bindConversation(BaseViewHolder holder, Conversation conversation) {
        // Both lookups are used below without null checks, so each conversation needs a
        // single-chat user and a last message.
        IMUser conversationInfo = conversation.getSingleChat();
        IMMessage lastMessage = conversation.getLastMessage();
        ImConstants.MessageType contentType = lastMessage.getContentType();
        IMMessageBody body = lastMessage.getBody();
        Date sendDate = lastMessage.getSendTime();
        String chatName = conversationInfo.getNickname();
        String chatIcon = conversationInfo.getAvatarUrl();
        Integer unreadMessageCount = conversation.getUnreadCount();
        // With this library's setGone, true shows the divider and false hides it. The condition
        // compares the holder's adapter position with the data size.
        holder.setGone(R.id.chat_divider_view, holder.getAdapterPosition() < mData.size());
        holder.setText(R.id.chat_name_tv, chatName);
        ImConstants.AccountType type = conversationInfo.getAccountType();
        int iconResid = 0;
        boolean showTag = false;
        // Personal and official accounts get a badge over the avatar. Any other type clears the
        // foreground so a recycled row drops an old badge.
        if (type == ImConstants.AccountType.PERSONAL) {
            iconResid = R.drawable.icon_personal_rank_38;
            showTag = true;
        } else if (type == ImConstants.AccountType.OFFICIAL) {
            iconResid = R.drawable.icon_official_rank_38;
            showTag = true;
        }
        ForegroundImageView avatarIconView = holder.getView(R.id.chat_avatar_iv);
        if (showTag) {
            avatarIconView.setForegroundResource(iconResid);
        } else {
            avatarIconView.setForegroundDrawable(null);
        }
        // override fixes the loaded image at an avatarSize square before the circle crop.
        ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(avatarSize, avatarSize)
                .placeholder(R.drawable.icon_round_default_avatar)
                .cropCircle()
                .view(avatarIconView)
                .load(chatIcon).showload();
        holder.setText(R.id.chat_time_tv, ImUtils.formatRelativeTime(sendDate));
        // The unread badge shows only for a positive count; a null count is treated as none.
        if (unreadMessageCount != null && unreadMessageCount > 0) {
            holder.setGone(R.id.chat_unread_tv, true);
            // Counts from 1 to 98 show the number; 99 and above show "99+", so 150 becomes "99+".
            if (unreadMessageCount < 99) {
                holder.setText(R.id.chat_unread_tv, String.valueOf(unreadMessageCount));
            } else {
                holder.setText(R.id.chat_unread_tv, "99+");
            }
        } else {
            holder.setGone(R.id.chat_unread_tv, false);
        }
        // Text and notification messages show their content, while images and the shared-content
        // types show a fixed string. Any other type sets no preview text here.
        switch (contentType) {
            case TXT:
                // The cast relies on TXT messages carrying an IMTxtMessageBody.
                holder.setText(R.id.chat_content_tv, ((IMTxtMessageBody) body).getContent());
                break;
            case IMG:
                holder.setText(R.id.chat_content_tv, mContext.getString(R.string.im_chat_type_pic));
                break;
            case FW_MOVIE_COMMENT:
            case FW_FEED:
            case FW_COMPLEX:
            case FW_GUESS_MOVIE_GAME:
            case FW_LIVE:
                holder.setText(R.id.chat_content_tv, mContext.getString(R.string.im_chat_type_share));
                break;
            case NOTIFICATION:
                // Notification messages are read through the same IMTxtMessageBody cast as TXT.
                holder.setText(R.id.chat_content_tv, ((IMTxtMessageBody) body).getContent());
                break;
        }
    }

}
