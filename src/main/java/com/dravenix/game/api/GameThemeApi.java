/*
 * Wrapper for the game hub's requests: player info, the theme list and the outside-invite share.
 * Each is posted to a full URL with an explicit result class. GameActivity keeps one instance for
 * its player and theme loads and cancels both through cancelRequests.
 */
package com.dravenix.game.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.game.bean.GamePlayerInfoBean;
import com.dravenix.game.bean.GameThemeBean;
import com.dravenix.lookface.share.bean.ShareBean;

import java.util.HashMap;
import java.util.Map;

public class GameThemeApi extends BaseApi {


    @Override
    protected String host() {
        return null;
    }

    public void getPlayerInfo(NetworkManager.NetworkListener<GamePlayerInfoBean> listener) {
        post(this, "https://party-guess-movie-api.mtime.cn/getPlayerInfo.api", null, GamePlayerInfoBean.class, listener);
    }

    public void getTheme(int tag, NetworkManager.NetworkListener<GameThemeBean> listener) {
        Map<String, String> params = new HashMap<>();
        // The tag is sent as the type field; GameActivity always passes 0.
        params.put("type", String.valueOf(tag));
        post(this, "https://party-guess-movie-api.mtime.cn/getTheme.api", params, GameThemeBean.class, listener);
    }

    /*
        邀请好友
     */
    public void inviteFriendOutSide(int type, long themeId, String themeName, String inviteId, NetworkManager.NetworkListener<ShareBean> listener) {
        Map<String, String> params = new HashMap<>();
        // All four values travel as strings; themeId is a long turned into a string with
        // String.valueOf.
        params.put("type", String.valueOf(type));
        params.put("themeId", String.valueOf(themeId));
        params.put("themeName", themeName);
        params.put("inviteId", inviteId);
        post(this, "https://party-guess-movie-api.mtime.cn/inviteFriendOutSide.api", params, ShareBean.class, listener);
    }

    public void cancelRequests() {
        NetworkManager.getInstance().cancel(this);
    }
}
