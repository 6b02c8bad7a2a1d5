/*
 * Holds one chat conversation: its own id, the peer or group it targets, its latest message by
 * both remote id and local database id, chat type, unread count and user type. The peer user or
 * group is looked up through IMManager on first request and kept in a cache field, so later calls
 * skip the lookup. The last message is not cached and is fetched again on every call.
 * setLastMessage keeps the two last-message ids in step.
 */
package com.dravenix.im.dao;

import com.dravenix.im.ImConstants;
import com.dravenix.im.IMManager;
import com.dravenix.im.json.ImUtils;

public class Conversation {

    private Long id;
    private Long targetId;
    private Long lastMsgId;
    private Long lastMessageDbId;
    private ImConstants.ChatType chatType;
    private Integer unreadCount;
    private ImConstants.UserType type;

    /**
     * Starts false and is set only by markLoaded; nothing shown clears it again.
     */
    private boolean loaded = false;
    /**
     * Filled by getSingleChat; cachedGroup is filled by getGroup or setGroup.
     */
    private IMUser cachedUser;
    private Group cachedGroup;

    public Conversation() {
    }

    public Conversation(Long id, Long lastMsgId, Long lastMessageDbId, Long targetId, ImConstants.ChatType chatType, Integer unreadCount, ImConstants.UserType type) {
        this.id = id;
        this.lastMsgId = lastMsgId;
        this.lastMessageDbId = lastMessageDbId;
        this.targetId = targetId;
        this.chatType = chatType;
        this.unreadCount = unreadCount;
        this.type = type;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void markLoaded() {
        this.loaded = true;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Conversation) {
            Conversation other = (Conversation) o;
            // A non-null id decides the match first; otherwise target id and chat type must both
            // agree. For example, a conversation with a null id, target 7 and SingleChat equals
            // any SingleChat conversation that targets 7.
            return (id != null && ImUtils.objectsEqual(id, other.id))
                    || (ImUtils.objectsEqual(targetId, other.targetId)
                    && (chatType == other.chatType));
        } else {
            return false;
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public ImConstants.ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ImConstants.ChatType chatType) {
        this.chatType = chatType;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    public ImConstants.UserType getType() {
        return type;
    }

    public void setType(ImConstants.UserType type) {
        this.type = type;
    }

    public IMUser getSingleChat() {
        // Any other chat type returns null without touching the cache or IMManager.
        if (chatType != ImConstants.ChatType.SingleChat) {
            return null;
        }
        // A null result from findUser is not kept, so a missing user is looked up again on every
        // call.
        if (cachedUser != null) {
            return cachedUser;
        }
        cachedUser = IMManager.getInstance().findUser(targetId);
        return cachedUser;
    }

    public Group getGroup() {
        // Only group chats resolve a group; the targetId is read as a group id here.
        if (chatType != ImConstants.ChatType.GroupChat) {
            return null;
        }
        if (cachedGroup != null) {
            return cachedGroup;
        }
        cachedGroup = IMManager.getInstance().findGroup(targetId);
        return cachedGroup;
    }

    /**
     * The stored group is returned by later getGroup calls without a lookup, but only while
     * chatType is GroupChat and the group is non-null.
     */
    public void setGroup(Group group) {
        this.cachedGroup = group;
    }

    public IMMessage getLastMessage() {
        // Looks the message up by its local database id on every call; nothing is cached.
        return IMManager.getInstance().findMessage(lastMessageDbId);
    }

    public void setLastMessage(IMMessage message) {
        // A null message clears both ids together, so neither is left pointing at an old message.
        if (message == null) {
            lastMsgId = null;
            lastMessageDbId = null;
        } else {
            // The remote id goes to lastMsgId and the local row id to lastMessageDbId;
            // getLastMessage uses only the second.
            lastMsgId = message.getRemoteId();
            lastMessageDbId = message.getMessageId();
        }
    }

    public Long getLastMsgId() {
        return lastMsgId;
    }

    /**
     * Sets only the remote id and leaves lastMessageDbId as it was, unlike setLastMessage.
     */
    public void setLastMsgId(Long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public Long getLastMessageDbId() {
        return lastMessageDbId;
    }

    public void setLastMessageDbId(Long lastMessageDbId) {
        this.lastMessageDbId = lastMessageDbId;
    }
}
