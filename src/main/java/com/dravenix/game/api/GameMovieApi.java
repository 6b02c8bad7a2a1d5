/*
 * Request wrapper for the guess-movie game. Each method sends a post or get to a fixed absolute
 * URL through BaseApi, with this object as owner, and the parsed result goes to the caller's
 * listener. Every request is tagged with this instance, so cancelRequests stops all of them at
 * once. downloadToCache also builds a per-room file path under the external cache and downloads
 * the file there.
 */
package com.dravenix.game.api;

import android.content.Context;
import android.text.TextUtils;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.game.bean.GCampusCompetitionConfigBean;
import com.dravenix.game.bean.GDetailRecordBean;
import com.dravenix.game.bean.GFriendInviteVsListBean;
import com.dravenix.game.bean.GPlayInfoBean;
import com.dravenix.game.bean.GRankListBean;
import com.dravenix.game.bean.GRankShareInfo;
import com.dravenix.game.bean.GShareBean;
import com.dravenix.game.bean.GShareGetGoldBean;
import com.dravenix.game.bean.GameShareBean;
import com.dravenix.game.bean.GSignGetGoldBean;
import com.dravenix.game.bean.GSignShareInfo;
import com.dravenix.game.bean.GameRankBean;
import com.dravenix.game.utils.FileSuffixUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class GameMovieApi extends BaseApi {


    /**
     * The host goes unused here, because every call passes a full URL.
     */
    @Override
    protected String host() {
        return null;
    }

    public void cancelRequests() {
        NetworkManager.getInstance().cancel(this);
    }

    // 签到信息
    public void getSignShareInfo(NetworkManager.NetworkListener<GSignShareInfo> listener) {
        post(this, "https://party-guess-movie-api.mtime.cn/userGameSignInInfo.api", null, listener);
    }

    // 周排行
    public void getWeekRank(NetworkManager.NetworkListener<GRankListBean> listener, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("queryType", type);
        post(this, "https://party-guess-movie-api.mtime.cn/rank/getWeekRank.api", params, listener);
    }

    // 获取玩家信息
    public void getPlayerInfo(NetworkManager.NetworkListener<GPlayInfoBean> listener) {
        post(this, "https://party-guess-movie-api.mtime.cn/getPlayerInfo.api", null, listener);
    }

    // 游戏排行
    public void getGameRank(NetworkManager.NetworkListener<GameRankBean> listener) {
        post(this, "https://party-guess-movie-api.mtime.cn/rank/getGameRank.api", null, listener);
    }

    // 上传通讯录列表
    public void uploadContacts(String phenos, NetworkManager.NetworkListener<String> listener) {
        Map<String, String> params = new HashMap<>();
        // The phone list is sent as one string under mobiles, in whatever format the caller built.
        params.put("mobiles", phenos);
        post(this, "https://party-user-api.mtime.cn/game/user/match/uploadTelephoneBook.api", params, listener);
    }

    // 邀请用户列表
    public void getInviteUserList(int pageNo, int pageSize, NetworkManager.NetworkListener<GFriendInviteVsListBean> listener) {
        Map<String, String> params = new HashMap<>();
        // This list is fetched with get rather than post, and both numbers are sent as decimal
        // strings.
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        get(this, "https://party-user-api.mtime.cn/game/user/match/inviteUserList.api", params, listener);
    }

    // 下载文件到本地缓存目录
    public void downloadToCache(Context context, String loadUrl, int type, long roomId, NetworkManager.NetworkProgressListener<String> listener) {
        // The file name is the room id plus an extension. For roomId 42 and type 2 the path ends
        // in 42.mp4, while type 1 takes the suffix FileSuffixUtils finds for the URL. The same
        // room and type therefore always map to the same path.
        String savePath = getDownloadDir(context) + String.valueOf(roomId) + (type == 1 ? FileSuffixUtils.getSuffix(loadUrl) : ".mp4");
        new MLogWriter("downloadFile").e("下载路径=====" + savePath);
        // The folder is created even when the URL is empty; in that case no download starts and
        // the listener is never called.
        File downloadFile = new File(getDownloadDir(context));
        if (!downloadFile.exists()) {
            downloadFile.mkdirs();
        }
        if (!TextUtils.isEmpty(loadUrl)) {
            downloadFile(this, loadUrl, savePath, listener, false);
        }
    }

    // 获取详细记录
    public void getDetailRecord(NetworkManager.NetworkListener<GDetailRecordBean> listener) {
        post(this, "https://party-guess-movie-api.mtime.cn/getDetailRecord.api", null, listener);
    }


    /*
        反馈错题
     */
    public void sendFeedback(String feedbackType, String roomId, String questionId, String feedbackInfo, NetworkManager.NetworkListener<String> listener) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("feedbackType", feedbackType);
        // The platform field is fixed; the other four values go as given, null included, since
        // HashMap accepts null values.
        paramsMap.put("feedbackPlatform", "Android-App");
        paramsMap.put("roomId", roomId);
        paramsMap.put("questionId", questionId);
        paramsMap.put("feedbackInfo", feedbackInfo);
        post(this, "https://party-guess-movie-api.mtime.cn/gameFeedBack.api", paramsMap, listener);
    }

    /*
    签到
     */
    public void signIn(NetworkManager.NetworkListener<GSignGetGoldBean> listener) {
        post(this, "https://party-guess-movie-api.mtime.cn/gameSignIn.api", null, listener);
    }

    /*
     分享得金币接口
     */
    public void shareGetGold(NetworkManager.NetworkListener<GShareGetGoldBean> listener) {
        post(this, "https://party-guess-movie-api.mtime.cn/gameShareGetGold.api", null, listener);
    }

    /**
     * 拉取校园赛入口接口
     * */
    public void getCampusEntrance(NetworkManager.NetworkListener<GCampusCompetitionConfigBean> netWorkListener) {
        get(this, "https://party-guess-movie-api.mtime.cn/campusShowTheEntrance.api", null, netWorkListener);
    }

    /**
     * 获取邀请好友数据
     */
    public void getOutsideRanking(String type, NetworkManager.NetworkListener<GShareBean> listener) {
        Map<String, String> params = new HashMap<>();
        // The argument named type is sent as the inviteId field.
        params.put("inviteId", type);
        post(this, "https://party-guess-movie-api.mtime.cn/inviteFriendOutSideRanking.api", params, listener);
    }

    public void getShareInfo(NetworkManager.NetworkListener<GRankShareInfo> listener) {
        post(this, "https://party-guess-movie-api.mtime.cn/getShareInfo.api", null, listener);
    }

    public void getShare(String roomId, NetworkManager.NetworkListener<GameShareBean> listener) {
        // Same endpoint and field as GameShareApi.getShare, but through the post overload that
        // takes no result class.
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        post(this, "https://party-guess-movie-api.mtime.cn/getShare.api", params, listener);
    }

    public String getDownloadDir(Context context) {
        // Files go to a guss_movie_2 folder under the external cache. This is a separate folder
        // from MovieDownloadApi's guss_movie, which GameActivity deletes on each load.
        return context.getExternalCacheDir() + File.separator + "guss_movie_2" + File.separator;
    }

}
