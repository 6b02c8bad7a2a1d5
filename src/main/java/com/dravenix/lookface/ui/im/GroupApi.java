/*
 * Builds form-parameter maps for group operations and sends them through BaseApi's post or
 * getWithCache. Each URL is ApiUrls.getPartyApiHost() plus a fixed path. Every request passes this
 * instance as its first argument, the same object cancelRequests hands to NetworkManager.cancel,
 * so one GroupApi can drop the requests it started. Results go straight to the caller's listener.
 * Creation is typed as GroupBean, the cached detail fetch as GroupDetailBean, and every other call
 * as String.
 */
package com.dravenix.lookface.ui.im;

import android.text.TextUtils;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.ui.im.bean.GroupBean;
import com.dravenix.lookface.ui.im.bean.GroupDetailBean;

import java.util.HashMap;

public class GroupApi extends BaseApi {

    @Override
    protected String host() {
        // Returns null. Each method in this class passes a full URL built from
        // ApiUrls.getPartyApiHost() rather than a path relative to a host.
        return null;
    }

    public void cancelRequests() {
        // Passes this same instance to NetworkManager.cancel. Every request method below uses it
        // as the tag of its call.
        NetworkManager.getInstance().cancel(this);
    }

    public void createGroup(String groupName, String invitees,
            NetworkManager.NetworkListener<GroupBean> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupName", groupName);
        // invitees is optional. When it is null or empty, per TextUtils.isEmpty, the key is left
        // out entirely, so creating a group with no invitees sends groupName alone.
        if (!TextUtils.isEmpty(invitees)) {
            map.put("invitees", invitees);
        }
        post(this, ApiUrls.getPartyApiHost() + "/group/create", map, GroupBean.class, listener);
    }

    public void updateGroupName(String groupId, String groupName,
            NetworkManager.NetworkListener<String> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("groupName", groupName);
        post(this, ApiUrls.getPartyApiHost() + "/group/gname", map, String.class, listener);
    }

    public void updateGroupNotice(String groupId, String groupNotice,
            NetworkManager.NetworkListener<String> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("groupNotice", groupNotice);
        post(this, ApiUrls.getPartyApiHost() + "/group/gnotice", map, String.class, listener);
    }

    public void fetchGroupDetail(String groupId,
            NetworkManager.NetworkWithCacheListener<GroupDetailBean> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        // This is the only read and the only call using getWithCache. Its listener is a
        // NetworkWithCacheListener, while every other method posts with a plain NetworkListener.
        getWithCache(this, ApiUrls.getPartyApiHost() + "/group", map, GroupDetailBean.class,
                listener);
    }

    public void applyToGroup(String groupId,
            NetworkManager.NetworkListener<String> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        post(this, ApiUrls.getPartyApiHost() + "/group/apply", map, String.class, listener);
    }

    public void quitGroup(String groupId,
            NetworkManager.NetworkListener<String> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        // Sends only groupId. Quitting, like applying and dissolving, takes no target ids.
        post(this, ApiUrls.getPartyApiHost() + "/group/quit", map, String.class, listener);
    }

    public void dissolveGroup(String groupId,
            NetworkManager.NetworkListener<String> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        // The method is named dissolveGroup but posts to the /group/destroy path.
        post(this, ApiUrls.getPartyApiHost() + "/group/destroy", map, String.class, listener);
    }

    public void inviteMembers(String groupId, String targetIds,
            NetworkManager.NetworkListener<String> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        // targetIds is sent as one string, exactly as given. How several ids are joined is left to
        // the caller, because nothing here splits or checks it.
        map.put("targetIds", targetIds);
        post(this, ApiUrls.getPartyApiHost() + "/group/invite", map, String.class, listener);
    }

    public void kickMembers(String groupId, String targetIds,
            NetworkManager.NetworkListener<String> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("targetIds", targetIds);
        post(this, ApiUrls.getPartyApiHost() + "/group/kick", map, String.class, listener);
    }

    public void updateMsgNoticeSetting(String groupId, int msgNoticeType,
            NetworkManager.NetworkListener<String> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        // msgNoticeType goes out as its decimal text, for example 2 becomes "2". No range or value
        // check is made here.
        map.put("msgNoticeType", String.valueOf(msgNoticeType));
        post(this, ApiUrls.getPartyApiHost() + "/group/msgNoticeSetting", map, String.class,
                listener);
    }

}
