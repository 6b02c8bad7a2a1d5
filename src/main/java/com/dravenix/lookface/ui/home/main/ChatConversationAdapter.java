/*
 * Binds each conversation to one row of a conversation list: its name, a circular avatar, the
 * relative time of the last message, an unread badge and a one-line preview of that message.
 * convert hands each row to bindConversation, which stores the row holder and the last message's
 * type, body and sender details in fields. It then calls one of three preview binders, for
 * stranger, private or group conversations. Those binders read only the fields, so
 * bindConversation must set them first for the same row.
 */
package com.dravenix.lookface.ui.home.main;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.im.ImConstants;
import com.dravenix.im.dao.Conversation;
import com.dravenix.im.dao.IMUser;
import com.dravenix.im.dao.Group;
import com.dravenix.im.dao.IMMessage;
import com.dravenix.im.json.ImUtils;
import com.dravenix.im.models.IMMessageBody;
import com.dravenix.im.models.IMNotificationMessageBody;
import com.dravenix.im.models.IMTxtMessageBody;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.view.ForegroundImageView;

import java.util.List;

class ChatConversationAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {
    /**
     * These fields hold per-row state that bindConversation writes and the preview binders read
     * right after. Every bind overwrites them, so their values only describe the row currently
     * being bound.
     */
    private ImConstants.MessageType lastMessageType;
    private IMMessageBody lastMessageBody;
    private String strangerName;
    private String groupSenderName;
    private Long senderId;
    /**
     * Pixel size, worked out once from 50 dp with MScreenUtils.dp2px, which both avatar loads use
     * as their override width and height.
     */
    private final int avatarSize;
    private BaseViewHolder holder;

    ChatConversationAdapter(List<Conversation> data) {
        super(R.layout.item_recommend_chat, data);
        avatarSize = MScreenUtils.dp2px(App.getInstance(), 50.0F);
    }

    @Override
    protected void convert(BaseViewHolder helper, Conversation item) {
        bindConversation(helper, item);
    }

    /**
     * Binds one row. With no last message the method returns without touching any view, so the
     * time, badge, name, avatar and preview keep whatever the holder's views already hold.
     */
    protected void bindConversation(BaseViewHolder helper, Conversation model) {
        this.holder = helper;
        IMUser session = model.getSingleChat();
        Group group = model.getGroup();
        IMMessage message = model.getLastMessage();
        Integer unreadCount = model.getUnreadCount();
        ImConstants.UserType userType = model.getType();

        int badgeRes = 0;
        boolean hasForeground = false;
        if (message != null) {
            // The divider's visibility follows whether the holder's adapter position is below
            // mData.size().
            helper.setGone(R.id.chat_divider_view, helper.getAdapterPosition() < mData.size());
            lastMessageBody = message.getBody();
            lastMessageType = message.getContentType();

            //最后一条消息时间
            helper.setText(R.id.chat_time_tv, ImUtils.formatRelativeTime(message.getSendTime()));

            // A null or non-positive count hides the badge. Counts 1 to 98 show as digits, and 99
            // and above collapse to "99+": 42 reads "42", while 99 and 150 both read "99+".
            if (unreadCount != null && unreadCount > 0) {
                helper.setGone(R.id.chat_unread_tv, true);
                if (unreadCount < 99) {
                    helper.setText(R.id.chat_unread_tv, String.valueOf(unreadCount));
                } else {
                    helper.setText(R.id.chat_unread_tv, "99+");
                }
            } else {
                helper.setGone(R.id.chat_unread_tv, false);
            }

            // Only INNER_STRANGER and NORMAL conversations get a name, avatar and preview; any
            // other user type keeps just the time and badge set above.
            switch (userType) {
                case INNER_STRANGER:
                    //与陌生人的聊天会话
                    strangerName = message.getSender().getNickname();

                    // All stranger conversations share a fixed title and icon; the preview names
                    // the sender using the nickname saved just above.
                    helper.setText(R.id.chat_name_tv, mContext.getString(R.string.im_stranger_conversation));
                    helper.setImageResource(R.id.chat_avatar_iv, R.drawable.icon_stranger_conversation);

                    bindStrangerMessage();
                    break;
                case NORMAL:
                    String avatarUrl;
                    String name;
                    ImConstants.ChatType chatType = model.getChatType();
                    // Within NORMAL, only SingleChat and GroupChat are handled; other chat types
                    // leave the name, avatar and preview untouched.
                    switch (chatType) {
                        case SingleChat://私聊会话
                            // A conversation without a user gets an empty name, an empty avatar
                            // URL and no badge, because hasForeground stays false.
                            if (session == null) {
                                name = "";
                                avatarUrl = "";
                            } else {
                                // The nickname is shown as the name, and getAvatarUrl is what gets
                                // loaded as the avatar below.
                                name = session.getNickname();
                                avatarUrl = session.getAvatarUrl();
                                // PERSONAL and OFFICIAL accounts each get their own rank badge
                                // drawn over the avatar; other account types get none.
                                ImConstants.AccountType accountType = session.getAccountType();
                                if (accountType == ImConstants.AccountType.PERSONAL) {
                                    hasForeground = true;
                                    badgeRes = R.drawable.icon_personal_rank_38;
                                } else if (accountType == ImConstants.AccountType.OFFICIAL) {
                                    hasForeground = true;
                                    badgeRes = R.drawable.icon_official_rank_38;
                                }
                            }

                            helper.setText(R.id.chat_name_tv, name);
                            // Clearing the image resource first removes whatever the view showed
                            // before the new avatar is requested.
                            helper.setImageResource(R.id.chat_avatar_iv, 0);
                            final ForegroundImageView avatarView = helper.getView(R.id.chat_avatar_iv);
                            ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_1_1,
                                    ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                                    .override(avatarSize, avatarSize)
                                    .cropCircle()
                                    .placeholder(R.drawable.icon_round_default_avatar)
                                    .view(avatarView)
                                    .load(avatarUrl)
                                    .showload();

                            // The foreground is set to null when there is no badge, so a badge
                            // from an earlier bind of this view does not remain.
                            if (hasForeground) {
                                avatarView.setForegroundResource(badgeRes);
                            } else {
                                avatarView.setForeground(null);
                            }

                            bindPrivateMessage();
                            break;
                        case GroupChat://群聊
                            // Group rows take their name and avatar from the group, but the
                            // preview names the last message's sender. senderId lets
                            // bindGroupMessage tell the current user's own messages apart.
                            avatarUrl = group.getAvatarUrl();
                            name = group.getName();

                            session = message.getSender();
                            groupSenderName = session.getNickname();
                            senderId = session.getId();

                            helper.setText(R.id.chat_name_tv, name);
                            helper.setImageResource(R.id.chat_avatar_iv, 0);
                            ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                                    .override(avatarSize, avatarSize)
                                    .cropCircle()
                                    .placeholder(R.drawable.icon_round_default_avatar)
                                    .view(helper.getView(R.id.chat_avatar_iv))
                                    .load(avatarUrl)
                                    .showload();
                            helper.setText(R.id.chat_name_tv, name);

                            bindGroupMessage();
                            break;
                    }

                    break;
            }
        }
    }

    /**
     * Stranger previews carry the stranger's nickname for text, images and shares, each using its
     * with-name string, while notifications show their content alone. Message types not listed
     * leave chat_content_tv unchanged.
     */
    private void bindStrangerMessage() {
        switch (lastMessageType) {
            case TXT:
                // The cast assumes a TXT content type always comes with an IMTxtMessageBody; a
                // mismatched body would throw ClassCastException.
                String content = ((IMTxtMessageBody) lastMessageBody).getContent();
                holder.setText(R.id.chat_content_tv, mContext.getString(R.string.im_last_message_sender, strangerName, content));
                break;
            case NOTIFICATION:
                content = ((IMNotificationMessageBody) lastMessageBody).getContent();
                holder.setText(R.id.chat_content_tv, content);
                break;
            case IMG:
                holder.setText(R.id.chat_content_tv, mContext.getString(R.string.im_chat_type_pic_with_name, strangerName));
                break;
            case FW_MOVIE_COMMENT:
            case FW_FEED:
            case FW_LIVE:
            case FW_COMPLEX:
            case FW_GUESS_MOVIE_GAME:
                holder.setText(R.id.chat_content_tv, mContext.getString(R.string.im_chat_type_share_with_name, strangerName));
                break;
        }
    }

    /**
     * Group previews name the sender for every type except notifications and except text sent by
     * the current user, which is shown without a name.
     */
    private void bindGroupMessage() {
        switch (lastMessageType) {
            case TXT:
                String content = ((IMTxtMessageBody) lastMessageBody).getContent();
                // Compares the last sender with the current user's id: if both are 1001 the text
                // shows plain, and otherwise it is formatted with the sender's nickname through
                // im_last_message_sender.
                if (senderId.longValue() == UserSession.getInstance().getCurrentUser().userInfo.id) {
                    holder.setText(R.id.chat_content_tv, content);
                } else {
                    holder.setText(R.id.chat_content_tv, mContext.getString(R.string.im_last_message_sender, groupSenderName, content));
                }
                break;
            case NOTIFICATION:
                content = ((IMNotificationMessageBody) lastMessageBody).getContent();
                holder.setText(R.id.chat_content_tv, content);
                break;
            case IMG:
                holder.setText(R.id.chat_content_tv, mContext.getString(R.string.im_chat_type_pic_with_name, groupSenderName));
                break;
            case FW_MOVIE_COMMENT:
            case FW_FEED:
            case FW_LIVE:
            case FW_COMPLEX:
            case FW_GUESS_MOVIE_GAME:
                holder.setText(R.id.chat_content_tv, mContext.getString(R.string.im_chat_type_share_with_name, groupSenderName));
                break;
        }
    }

    /**
     * Private previews never name the sender: text and notifications show their content, while
     * images and shared items use the plain im_chat_type_pic and im_chat_type_share strings.
     */
    private void bindPrivateMessage() {
        switch (lastMessageType) {
            case TXT:
                String content = ((IMTxtMessageBody) lastMessageBody).getContent();
                holder.setText(R.id.chat_content_tv, content);
                break;
            case NOTIFICATION:
                content = ((IMNotificationMessageBody) lastMessageBody).getContent();
                holder.setText(R.id.chat_content_tv, content);
                break;
            case IMG:
                holder.setText(R.id.chat_content_tv, mContext.getString(R.string.im_chat_type_pic));
                break;
            case FW_MOVIE_COMMENT:
            case FW_FEED:
            case FW_LIVE:
            case FW_COMPLEX:
            case FW_GUESS_MOVIE_GAME:
                holder.setText(R.id.chat_content_tv, mContext.getString(R.string.im_chat_type_share));
                break;
        }
    }
}
