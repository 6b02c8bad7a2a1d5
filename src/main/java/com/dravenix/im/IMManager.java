/*
 * Holds one process-wide IM session that is bound to a single user, and routes chat, contact and
 * group requests to an ImCacheManager. Most public calls first run checkLoggedIn, which pulls the
 * user from the UserProvider. When that user's id differs from the current one, switchUser tears
 * down the old session and builds a new one. While a session exists, the manager also listens on
 * EventBus for LikesEvent and on SignalManager for server signals, which trigger message polling,
 * group reloads or toasts.
 */
package com.dravenix.im;

import android.text.TextUtils;

import com.dravenix.base.signal.AbsSignal;
import com.dravenix.im.cache.ImCacheManager;
import com.dravenix.im.dao.Conversation;
import com.dravenix.im.dao.IMUser;
import com.dravenix.im.dao.Group;
import com.dravenix.im.dao.IMMessage;
import com.dravenix.im.json.ImUtils;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.ui.personal.bean.LikesEvent;
import com.dravenix.lookface.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class IMManager implements AbsSignal.EventListener {
    
    /**
     * Replaced together with session in switchUser and cleared along with it in release; null
     * means no session is bound.
     */
    private IMUser currentUser;
    private ImCacheManager session;

    /**
     * Created lazily with double-checked locking in getInstance.
     */
    private static IMManager instance = null;
    /**
     * Read on each checkLoggedIn; once this is set, checkLoggedIn no longer throws, even while no
     * user is bound.
     */
    private UserProvider userProvider;

    private void switchUser(IMUser u){
        if (u == null){
            throw new IllegalArgumentException("uid must not be null");
        }
        // A user with the same id keeps the existing session untouched, so repeated calls from
        // checkLoggedIn cost only this comparison.
        if (currentUser == null || !ImUtils.objectsEqual(currentUser.getId(), u.getId())) {
            // Releasing first unregisters this from EventBus, so the register below does not hit
            // greenrobot's already-registered error; it also destroys the old user's cache.
            release();
            EventBus.getDefault().register(this);
            this.currentUser = u;
            this.session = new ImCacheManager();
            this.session.init(App.getInstance(), u);
            SignalManager.getInstance().registerEvent(this);
            // Must follow the session assignment, because addMessageListListener does nothing
            // while session is null.
            addMessageListListener(ListRefreshListener.getInstance());
        }
    }

    /**
     * The list itself is not forwarded; each batch only causes EventPoster.postNewImMsg.
     */
    static void refreshLists(List<IMMessage> msgs) {
        EventPoster.postNewImMsg();
    }

    public interface UserProvider {
        IMUser getUser();
    }

    public interface ConversationListCallback {
        void onConversationListLoaded(List<Conversation> sessions);
    }

    public interface MessagesReceivedCallback {
        void onMessagesReceived(List<IMMessage> msgs);
    }

    public interface UserCallback {
        void onUser(IMUser u);
    }

    public interface GroupCallback {
        void onGroup(Group group);
    }

    public interface MessageListCallback {
        void onMessageListLoaded(List<IMMessage> msgs);
    }

    public interface SessionListCallback {
        void onSessionsLoaded(List<Conversation> sessions);
    }

    public interface ChatEventListener {
        void onMessages(List<IMMessage> msgs, boolean hasNext);

        void onMore(List<IMMessage> msgs);

        void onError(String error);
    }

    public interface MessageStatusListener {
        void onSendSuccess(IMMessage msg, String extra);

        void onSendFailed(IMMessage msg, String error);

        void onStatusChanged(IMMessage msg);
    }

    private IMManager() {
    }

    public static IMManager getInstance() {
        if (null == instance) {
            synchronized (IMManager.class) {
                if (null == instance) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }

    public void setUserProvider(UserProvider userProvider) {
        this.userProvider = userProvider;
    }

    /**
     * Afterwards the add and remove listener methods do nothing, and checkLoggedIn throws unless a
     * provider is set; with no session present, only the destroy step is skipped.
     */
    public void release(){
        currentUser = null;
        EventBus.getDefault().unregister(this);
        SignalManager.getInstance().unregisterEvent(this);
        if(session != null){
            session.destroy();
            session = null;
        }
    }

    /**
     * Runs on an EventBus background thread. A follow (follow == 1) triggers a message poll; in
     * every case the user is refreshed asynchronously with no callback, and a cached copy, if one
     * exists, is set to MyLiked or Stranger and saved back.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LikesEvent event){
        if(event.follow == 1) {
            ImCacheManager s = session;
            if(s != null) {
                s.pollNewMessages();
            }
        }

        loadUserData(Long.valueOf(event.uid), null);
        IMUser u = findUser(Long.valueOf(event.uid));
        if(u != null) {
            u.setRelation(event.follow == 1 ? ImConstants.RelationStatus.MyLiked : ImConstants.RelationStatus.Stranger);
            saveUser(u);
        }
    }

    /**
     * Like the other add and remove methods here, this skips checkLoggedIn, so a listener passed
     * before any session exists is dropped rather than queued.
     */
    public void addStatusListener(MessageStatusListener l){
        if(session != null) {
            session.addMessageCallback(l);
        }
    }

    public void removeStatusListener(MessageStatusListener l){
        if(session != null) {
            session.removeMessageCallback(l);
        }
    }

    public void addConversationListListener(ConversationListCallback l){
        if(session != null) {
            session.addConversationsListener(l);
        }
    }

    public void removeConversationListListener(ConversationListCallback l){
        if(session != null) {
            session.removeConversationsListener(l);
        }
    }

    public void addMessageListListener(MessagesReceivedCallback l){
        if(session != null) {
            session.addMessagesListener(l);
        }
    }

    public void removeMessageListListener(MessagesReceivedCallback l){
        if(session != null) {
            session.removeMessagesListener(l);
        }
    }

    public void addGroupListener(GroupListener l){
        if(session != null) {
            session.addGroupListener(l);
        }
    }

    public void removeGroupListener(GroupListener l){
        if(session != null) {
            session.removeGroupListener(l);
        }
    }

    public void sendMessage(IMMessage msg){
        checkLoggedIn();

        // Requires a positive receiver id.
        if(msg.getReceiverId() <= 0){
            throw new IllegalArgumentException("must has a receiver id");
        }

        // The sender is the user that checkLoggedIn has just confirmed or switched to.
        msg.setSender(currentUser);
        session.sendMessage(msg);
    }

    public void resendMessage(IMMessage msg){
        checkLoggedIn();
        session.resendMessage(msg);
    }

    /**
     * Only hands targetId, msg and callback to the cache's fetchMessageDetail; nothing is sent
     * from here directly.
     */
    public void sendMessageWithCallback(long targetId, IMMessage msg, ChatEventListener callback){
        checkLoggedIn();
        session.fetchMessageDetail(targetId, msg, callback);
    }

    public void loadSessions(SessionListCallback l){
        checkLoggedIn();
        // A null type asks for all conversations; loadStrangerSessions passes UserType.STRANGER
        // instead.
        session.loadConversations(null, l);
    }

    public void loadStrangerSessions(SessionListCallback l){
        checkLoggedIn();
        session.loadConversations(ImConstants.UserType.STRANGER, l);
    }

    /**
     * The draft is stored in the group's name field; an unknown sessionId makes this a no-op.
     */
    public void updateSessionDraft(long sessionId, String draft){
        checkLoggedIn();
        Group s = findGroup(sessionId);
        if(s != null){ //ensure it is created
            s.setName(draft);
            updateSession(s);
        }
    }

    /**
     * The remark goes into the group's description field.
     */
    public void updateSessionRemark(long sessionId, String remark){
        checkLoggedIn();
        Group s = findGroup(sessionId);
        if(s != null){ //ensure it is created
            s.setDescription(remark);
            updateSession(s);
        }
    }

    public void updateSessionStatus(long sessionId, int status){
        checkLoggedIn();
        Group s = findGroup(sessionId);
        if(s != null){ //ensure it is created
            // PushPolicy.fromValue maps 0, 1 and 2 and turns any other status, such as 7, into
            // OPEN.
            s.setNoticeType(ImConstants.PushPolicy.fromValue(status));
            updateSession(s);
        }
    }

    @Deprecated
    public void updateSession(Group session){
        checkLoggedIn();
        this.session.saveGroup(session);
    }

    public void ensureInitialized(long memberId){
        checkLoggedIn();
    }

    public void setChatTypeState(ImConstants.ChatType type, long chatId){
        checkLoggedIn();
        this.session.activateConversation(type, chatId);
    }

    public void clearChatTypeState(ImConstants.ChatType type, long chatId){
        checkLoggedIn();
        this.session.deactivateConversation(type, chatId);
    }

    /**
     * Throws only when there is neither a user nor a provider. The provider's user, once another one
     * signs in, takes the place of the current one. If the provider returns null, this returns
     * quietly and the session stays as it is.
     */
    private void checkLoggedIn() {
        if (currentUser == null && userProvider == null) {
            throw new RuntimeException("shuold call login IMManager first");
        }
        // With a user bound and no provider, the method returns at once and the bound session is
        // reused.
        if (userProvider != null) {
            IMUser u = userProvider.getUser();
            if (u != null) {
                switchUser(u);
            }
        }
    }

    public void ensureReady() {
        checkLoggedIn();
    }

    @Override
    public void handleSignal(int eventId, JSONObject eventJsonObj) throws JSONException {

        // Ids 6001 and 2147483646 both lead to a poll; any id other than those listed is ignored.
        switch (eventId) {
            case 6001: //New Msg
            case 2147483646:
                // Polling and group loads need an initialized session; the toast case below does
                // not.
                if(session != null && session.isInitialized()) {
                    session.pollNewMessages();
                }
                break;

            case 6002: //Group Update
                if(session != null && session.isInitialized()) {
                    JSONObject cmdParams = eventJsonObj.optJSONObject("cmdParams");
                    String groupId = cmdParams.optString("groupId");
                    // The group id arrives as a string inside cmdParams and is parsed to a long
                    // before the cache reloads that group.
                    session.loadGroup(Long.parseLong(groupId));
                }

                break;

            case 6006: {
                //Push Custom String
                JSONObject cmdParams = eventJsonObj.optJSONObject("cmdParams");
                String msg = cmdParams.optString("content", "");
                // Empty or absent content, which optString defaults to "", shows no toast.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShortToast(msg);
                }
                break;
            }
        }
    }

    public IMUser findUser(Long memberId){
        checkLoggedIn();
        // Returns whatever the session cache holds for that id; findGroup and findMessage work the
        // same way.
        return session.getUserById(memberId);
    }

    public void loadGroupData(Long groupId, GroupCallback l){
        checkLoggedIn();
        session.getGroupAsync(groupId, l);
    }

    public void loadUserData(Long memberId, UserCallback l){
        checkLoggedIn();
        // Passes the callback straight through to the cache; onEvent passes null here.
        session.getUserAsync(memberId, l);
    }

    public Group findGroup(Long groupId){
        checkLoggedIn();
        return session.getGroupById(groupId);
    }


    public IMMessage findMessage(Long messageId){
        checkLoggedIn();
        return session.getMessageById(messageId);
    }

    public void saveUser(IMUser u){
        checkLoggedIn();
        session.saveUser(u);
    }

    public void loadHistory(long chatId, ImConstants.ChatType type, MessageListCallback l){
        checkLoggedIn();
        session.loadHistory(chatId, type, l);
    }

    public int getUnreadCount(){
        checkLoggedIn();
        // Returns 0 when checkLoggedIn leaves no session, for example when a provider answers null
        // before any user was bound.
        return session == null ? 0 : session.getUnreadCount();
    }

    public interface GroupListener {
        void onGroupChanged(Group group);
    }

}
