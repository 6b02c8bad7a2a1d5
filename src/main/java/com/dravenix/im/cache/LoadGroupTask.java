/*
 * Fetches one group's details by id, saves them as a Group, and reports the result. The
 * constructor chooses the mode. With a GroupCallback, the group is handed to the callback. With
 * saveChat, the matching group conversation is relinked to the new Group, and the manager is told
 * about both the group and the conversations.
 */
package com.dravenix.im.cache;

import com.dravenix.im.IMManager;
import com.dravenix.im.ImConstants.ChatType;
import com.dravenix.im.ImConstants.PushPolicy;
import com.dravenix.im.bean.IMGroupDetailBean;
import com.dravenix.im.dao.Conversation;
import com.dravenix.im.dao.Group;

import java.util.ArrayList;
import java.util.List;

class LoadGroupTask extends ManagedTask<Long, Group> {

    private IMManager.GroupCallback listener;
    /**
     * Only the saveChat constructor creates this list; under the callback constructor it stays
     * null, but saveChat is then false, so the list is never read.
     */
    private List<Conversation> chats;
    private boolean saveChat;

    LoadGroupTask(ImCacheManager manager, IMManager.GroupCallback listener) {
        super(manager);
        this.listener = listener;
    }

    LoadGroupTask(ImCacheManager manager, boolean saveChat) {
        super(manager);
        this.saveChat = saveChat;
        chats = new ArrayList<>();
    }

    @Override
    protected Group doInBackground(Long... params) {
        Group group = null;

        IMGroupDetailBean detail = ImApiRequests.fetchGroupDetail(params[0]);
        if (detail != null && detail.code == 1) {
            ImDataStore dataStore = manager.getDataStore();
            group = new Group();
            group.setId(detail.groupId);
            group.setName(detail.groupName);
            group.setAvatarUrl(detail.groupIcon);
            group.setDescription(detail.groupNotice);
            group.setOwnerId(detail.ownerId);
            group.setMemberCount(detail.memberCount);
            group.setNoticeType(PushPolicy.fromValue(detail.msgNoticeType));
            dataStore.getDaoSession().getGroupDao().save(group);
            if (saveChat) {
                Conversation chat = dataStore.getConversation(group.getId(), ChatType.GroupChat);
                if (chat != null) {
                    chat.setGroup(group);
                    chats.add(chat);
                }
            }
        }

        // Null when the request fails or code is not 1; the callback and notifyGroupChanged then
        // receive that null.
        return group;
    }

    @Override
    protected void onPostExecute(Group group) {
        super.onPostExecute(group);
        if (listener != null) {
            listener.onGroup(group);
        }
        if (saveChat) {
            manager.notifyGroupChanged(group);
            manager.notifyConversationsChanged(chats);
        }
    }
}
