/*
 * Builds friend-service requests for room invites and friend invites against the friend API host.
 * Room invites are tagged INNER_TAG and friend invites THIRD_TAG, the same tags the two cancel
 * methods pass to cancel, so each group can be cancelled on its own.
 */
package com.dravenix.lookface.ui.personal.invite;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.user.ApiUrls;

import java.util.HashMap;
import java.util.List;

public class InviteApi extends BaseApi {

    @Override
    protected String host() {
        return ApiUrls.getFriendApiHost();
    }

    public void sendRoomInvite(int roomType, String roomNum, List<Long> userIds, boolean isPublic, NetworkManager.NetworkListener<MBaseBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("roomNum", roomNum);
        StringBuilder userIdsSB = new StringBuilder();
        for (Long id : userIds) {
            userIdsSB.append(id.longValue()).append(",");
        }
        // Drops the trailing comma, so ids 12 and 34 become "12,34"; userIds must not be empty,
        // because an empty builder has length 0 and deleteCharAt(-1) throws.
        userIdsSB.deleteCharAt(userIdsSB.length() - 1);
        params.put("roomType", String.valueOf(roomType));
        params.put("inviteUserIds", userIdsSB.toString());
        params.put("isOnline", String.valueOf(true));
        // isSecret is the inverse of isPublic, so a public room sends "false".
        params.put("isSecret", String.valueOf(isPublic != true));

        get("INNER_TAG", "/friend/inviteRoom", params, MBaseBean.class, listener);
    }

    public void requestFriendInvite(NetworkManager.NetworkListener<ShareBean> listener) {
        get("THIRD_TAG", "/friend/inviteFriend", null, ShareBean.class, listener);
    }

    public void cancelRoomInviteRequests() {
        cancel("INNER_TAG");
    }

    public void cancelFriendInviteRequests() {
        cancel("THIRD_TAG");
    }
}
