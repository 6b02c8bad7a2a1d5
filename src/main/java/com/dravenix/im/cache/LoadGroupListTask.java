/*
 * Fetches the full group list in one request, converts each detail into a Group, and passes the
 * list to the manager's saveGroups after the background step. The copied fields are id, name,
 * notice as description, icon, member count and push policy.
 */
package com.dravenix.im.cache;

import com.dravenix.im.ImConstants.PushPolicy;
import com.dravenix.im.bean.GetGroupBean;
import com.dravenix.im.bean.IMGroupDetailBean;
import com.dravenix.im.dao.Group;

import java.util.LinkedList;
import java.util.List;

class LoadGroupListTask extends ManagedTask<Void, List<Group>> {

    LoadGroupListTask(ImCacheManager manager) {
        super(manager);
    }

    @Override
    protected List<Group> doInBackground(Void... params) {
        // Stays null when the request fails or returns no groups, so saveGroups then receives null
        // rather than an empty list.
        List<Group> groups = null;
        GetGroupBean fallback = ImApiRequests.fetchGroupList();
        if (fallback != null && fallback.code == 1 && fallback.list != null && !fallback.list.isEmpty()) {
            groups = new LinkedList<>();
            for (IMGroupDetailBean detail : fallback.list) {
                Group group = new Group();
                group.setId(detail.groupId);
                group.setName(detail.groupName);
                group.setDescription(detail.groupNotice);
                group.setAvatarUrl(detail.groupIcon);
                group.setMemberCount(detail.memberCount);
                group.setNoticeType(PushPolicy.fromValue(detail.msgNoticeType));
                // Skips any group equal to one already collected, which relies on Group equality.
                if (!groups.contains(group)) {
                    groups.add(group);
                }
            }
        }
        return groups;
    }

    @Override
    protected void onPostExecute(List<Group> result) {
        super.onPostExecute(result);
        manager.saveGroups(result);
    }
}
