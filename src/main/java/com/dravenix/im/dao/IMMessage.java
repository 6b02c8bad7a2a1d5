/*
 * Holds one chat message row: ids, sender and receiver, send status, timing, chat and content
 * types, read and seamless flags, and a sign. MessageBodyCodec converts the payload between its
 * text form in content and its decoded form in body using contentType, so contentType has to be
 * set before setContent or setBody is called. getSender and getConversation need a DaoSession from
 * attachDao only on a cache miss, while refresh needs the message DAO every time.
 */
package com.dravenix.im.dao;

import com.dravenix.im.ImConstants;
import com.dravenix.im.MessageBodyCodec;
import com.dravenix.im.models.IMMessageBody;

import org.greenrobot.greendao.DaoException;

import java.util.Date;

/**
 * Message entity. content and body are two forms of the same payload and are kept in step by the
 * setters. getConversation and getSender load their objects lazily through the DaoSession given to
 * attachDao.
 */
public class IMMessage {
    private Long messageId;
    private Long remoteId;
    private Long localSendCounter;
    //sending or send success . fail
    private ImConstants.SendStatus status;

    private Long senderId;
    private Long receiverId;

    private String content;
    private Date sendTime;
    private ImConstants.ChatType chatType;

    private ImConstants.MessageType contentType;
    private Integer read;

    private Long conversationId;
    private Integer seamless;
    private String sign;

    /**
     * These objects stand behind senderId and conversationId and are set by the getters on load or
     * by the setters; the transient modifier keeps them out of Java serialization.
     */
    private transient IMUser sender;
    private transient Conversation conversation;

    private transient DaoSession daoSession;
    private transient IMMessageDao messageDao;

    /**
     * Holds the id that sender was loaded or set for, and getSender reloads whenever it differs
     * from senderId. If a sender with id 4 is cached and setSenderId(9) is called, the next
     * getSender loads id 9.
     */
    private transient Long senderCache;
    private transient Long conversationCache;

    /**
     * The decoded payload stays null after either constructor until setContent, setBody or getBody
     * fills it.
     */
    private IMMessageBody body;

    public IMMessage() {}

    /**
     * Assigns every column directly without going through MessageBodyCodec, so body stays null and
     * is parsed from content on the first getBody call.
     */
    public IMMessage(Long messageId, Long remoteId, Long localSendCounter, ImConstants.SendStatus status,
                     Long senderId, Long receiverId, String content, Date sendTime,
                     ImConstants.ChatType chatType, ImConstants.MessageType contentType,
                     Integer read, Long conversationId, Integer seamless, String sign) {
        this.messageId = messageId;
        this.remoteId = remoteId;
        this.localSendCounter = localSendCounter;
        this.status = status;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.content = content;
        this.sendTime = sendTime;
        this.chatType = chatType;
        this.contentType = contentType;
        this.read = read;
        this.conversationId = conversationId;
        this.seamless = seamless;
        this.sign = sign;
    }

    public String getContent() {
        return content;
    }

    public ImConstants.SendStatus getStatus() {
        return status;
    }

    public void setStatus(ImConstants.SendStatus status) {
        this.status = status;
    }

    public Long getSenderId() {
        return senderId;
    }

    public void setSenderId(Long senderId) {
        this.senderId = senderId;
    }

    public Long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(Long receiverId) {
        this.receiverId = receiverId;
    }

    /**
     * Parses with the contentType held at this moment. setContentType neither reparses nor
     * reserializes, so set the type first.
     */
    public void setContent(String content) {
        this.content = content;
        this.body = MessageBodyCodec.parseBody(contentType, content);
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public ImConstants.ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ImConstants.ChatType chatType) {
        this.chatType = chatType;
    }

    public ImConstants.MessageType getContentType() {
        return contentType;
    }

    public void setContentType(ImConstants.MessageType contentType) {
        this.contentType = contentType;
    }

    public Integer getRead() {
        return read;
    }

    public Long getConversationId() {
        return conversationId;
    }

    public Integer getSeamless() {
        return seamless;
    }

    public void setSeamless(Integer seamless) {
        this.seamless = seamless;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Conversation getConversation() {
        Long __key = this.conversationId;
        // The cached conversation is reused only while conversationId equals the key it was loaded
        // for. While conversationId is null, conversationCache stays null and every call looks it
        // up again.
        if (conversationCache == null || !conversationCache.equals(__key)) {
            // Reached only on a cache miss, so a detached message still returns an already cached
            // conversation without throwing.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            IMConversationDao targetDao = daoSession.getConversationDao();
            Conversation u = targetDao.load(__key);
            // The DAO load runs outside the lock, and the lock only makes the object and its cache
            // key change as one step, as setConversation does.
            synchronized (this) {
                conversation = u;
                conversationCache = __key;
            }
        }
        return conversation;
    }

    /**
     * Sets conversationId and the cache key together, so the next getConversation returns this
     * object without loading.
     */
    public void setConversation(Conversation conversation) {
        synchronized (this) {
            this.conversation = conversation;
            // A null conversation clears both conversationId and the cache key, so the next
            // getConversation misses and calls load with a null key.
            conversationId = conversation == null ? null : conversation.getId();
            conversationCache = conversationId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public IMUser getSender() {
        Long __key = this.senderId;
        // Same lazy rule as getConversation, keyed on senderId and loaded through getUserDao.
        if (senderCache == null || !senderCache.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            IMUserDao targetDao = daoSession.getUserDao();
            IMUser u = targetDao.load(__key);
            synchronized (this) {
                sender = u;
                senderCache = __key;
            }
        }
        return sender;
    }

    public void setSender(IMUser sender) {
        synchronized (this) {
            this.sender = sender;
            // Pairs the fields the same way as setConversation: senderId and senderCache both
            // become the new sender's id, or null.
            senderId = sender == null ? null : sender.getId();
            senderCache = senderId;
        }
    }

    public void refresh() {
        // Writes this entity's current fields back through messageDao.update and never reads from
        // the database.
        if (messageDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        messageDao.update(this);
    }

    /**
     * Serializes with the current contentType and overwrites content; body is kept as passed and
     * is not decoded again.
     */
    public void setBody(IMMessageBody body) {
        this.body = body;
        this.content = MessageBodyCodec.serializeBody(this.contentType,body);
    }

    public IMMessageBody getBody() {
        // Decodes once per non-null result. If parseBody returns null, body stays null and the
        // next call parses again.
        if (this.body == null){
            this.body = MessageBodyCodec.parseBody(this.contentType,this.content);
        }
        return this.body;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageIds) {
        this.messageId = messageIds;
    }

    public Long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(Long remoteId) {
        this.remoteId = remoteId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public Long getLocalSendCounter() {
        return localSendCounter;
    }

    public void setLocalSendCounter(Long localSendCounter) {
        this.localSendCounter = localSendCounter;
    }

    /**
     * Passing null detaches the entity. getConversation, getSender and refresh then throw
     * DaoException until it is attached again.
     */
    public void attachDao(DaoSession daoSession) {
        this.daoSession = daoSession;
        // The message DAO is taken from the session once, here, and refresh reuses it until the
        // next attachDao.
        messageDao = daoSession != null ? daoSession.getMessageDao() : null;
    }
}
