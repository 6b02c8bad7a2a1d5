/*
 * Pages through the like list from the server, turning each entry into an IMUser, and then hands
 * the whole list to the manager's saveUsers. Requests start at page 1 with PAGE_SIZE entries per
 * page. The loop stops on a failed response, on an empty page, or on a page shorter than
 * PAGE_SIZE. Entries without userInfo are skipped.
 */
package com.dravenix.im.cache;

import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.im.ImConstants.AccountType;
import com.dravenix.im.ImConstants.RelationStatus;
import com.dravenix.im.bean.ContactBean;
import com.dravenix.im.bean.ContactItemBean;
import com.dravenix.im.dao.IMUser;

import java.util.LinkedList;
import java.util.List;

class LoadContactsTask extends ManagedTask<Void, List<IMUser>> {

    /**
     * For example, 230 contacts arrive as pages of 100, 100 and 30, and the short third page ends
     * the loop after three requests. With exactly 200 contacts, a fourth request returns an empty
     * page and ends the loop through the else branch.
     */
    private static final int PAGE_SIZE = 100;

    LoadContactsTask(ImCacheManager manager) {
        super(manager);
    }

    @Override
    protected List<IMUser> doInBackground(Void... params) {
        List<IMUser> users = new LinkedList<>();
        int pageNumber = 1;

        //要求重复进行请求(分页问题)直到返回结果数量少于单次请求最大数目
        while (true) {
            ContactBean contact = ImApiRequests.fetchLikeList(manager.getUserId(), pageNumber, PAGE_SIZE);
            if (contact != null && contact.code == 1 && !CollectionUtils.isEmpty(contact.list)) {
                for (ContactItemBean like : contact.list) {
                    if (like.userInfo != null) {
                        IMUser user = new IMUser();
                        user.setId(like.userInfo.userId);
                        user.setNickname(like.userInfo.nickname);
                        user.setAvatarUrl(like.userInfo.avatarUrlPic);
                        // Only liked equal to LIKED gives MyLiked; UNLIKED or any other value
                        // gives Stranger.
                        if (like.liked == ContactItemBean.LIKED) {
                            user.setRelation(RelationStatus.MyLiked);
                        } else {
                            user.setRelation(RelationStatus.Stranger);
                        }
                        user.setAccountType(AccountType.fromValue(like.userInfo.officialCertification));
                        // Drops entries already collected, such as ones repeated across pages;
                        // this relies on IMUser equality.
                        if (!users.contains(user)) {
                            users.add(user);
                        }
                    }
                }
                if (contact.list.size() < PAGE_SIZE) {
                    break;
                }
                pageNumber++;
            } else {
                break;
            }
        }

        return users;
    }

    @Override
    protected void onPostExecute(List<IMUser> result) {
        super.onPostExecute(result);
        // An empty list is passed on when the very first request fails.
        manager.saveUsers(result);
    }
}
