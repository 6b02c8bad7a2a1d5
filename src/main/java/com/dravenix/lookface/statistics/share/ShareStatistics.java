/*
 * Builds and sends analytics events for a movie's pages. Each report method passes the pageName
 * and pageSource given to the constructor, a control name, an action and an optional parameter map
 * to StatisticDataBuild.assemble. send then hands the result to the StatisticManager singleton.
 * Most parameter maps carry the constructor's movieId under "movieID". No state changes after
 * construction, so one instance can report any number of events in any order.
 */
package com.dravenix.lookface.statistics.share;

import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.StatisticEnum;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;

import java.util.HashMap;
import java.util.Map;

public class ShareStatistics {

    private String pageName;
    private String pageSource;
    private String movieId;

    public ShareStatistics(String pageName, String pageSource, String movieId) {
        this.pageName = pageName;
        this.pageSource = pageSource;
        this.movieId = movieId;
    }

    public void reportShareButton() {
        send(StatisticDataBuild.assemble(pageName, pageSource, "shareBtn", null, "click", null, null, null, shareBtnParams()));
    }

    /**
     * Maps a share platform to the statistics enum; any platform not listed, null included, is
     * reported as IM.
     */
    public void reportSharePlatform(SharePlatform sharePlatform) {
        StatisticEnum.EnumShareTo to;
        if (sharePlatform == SharePlatform.QQ) {
            to = StatisticEnum.EnumShareTo.QQ;
        } else if (sharePlatform == SharePlatform.WECHAT) {
            to = StatisticEnum.EnumShareTo.WE_CHAT;
        } else if (sharePlatform == SharePlatform.FRIEND_CIRCLE) {
            to = StatisticEnum.EnumShareTo.MOMENTS;
        } else if (sharePlatform == SharePlatform.WEIBO) {
            to = StatisticEnum.EnumShareTo.WEIBO;
        } else {
            to = StatisticEnum.EnumShareTo.IM;
        }
        reportShareTo(to);
    }

    public void reportShareTo(StatisticEnum.EnumShareTo enumShareTo) {
        send(StatisticDataBuild.assemble(pageName, pageSource, "shareDlg", null, "shareTo", null, null, null, shareToParams(enumShareTo)));
    }

    public void reportClose(StatisticEnum.EnumCloseWay enumCloseWay) {
        send(StatisticDataBuild.assemble(pageName, pageSource, "shareDlg", null, "close", null, null, null, closeParams(enumCloseWay)));
    }

    /**
     * Maps a tab index to its nav event: 0 is tweeter, 1 is review, 2 is info. Any other index,
     * such as -1 or 3, also reports tweeter.
     */
    public void reportNav(int i) {
        switch (i) {
            case 0:
                reportNavTweeter();
                break;
            case 1:
                reportNavReview();
                break;
            case 2:
                reportNavInfo();
                break;
            default:
                reportNavTweeter();
                break;
        }
    }

    public void reportNavTweeter() {
        send(StatisticDataBuild.assemble(pageName, pageSource, "nav", null, "tweeter", null, null, null, null));
    }

    public void reportNavReview() {
        send(StatisticDataBuild.assemble(pageName, pageSource, "nav", null, "review", null, null, null, null));
    }

    public void reportNavInfo() {
        send(StatisticDataBuild.assemble(pageName, pageSource, "nav", null, "info", null, null, null, null));
    }

    /**
     * Sends only the control name "IM", with no action and no parameters.
     */
    public void reportIm() {
        send(StatisticDataBuild.assemble(pageName, pageSource, "IM", null, null, null, null, null, null));
    }

    public void reportPoster() {
        send(StatisticDataBuild.assemble(pageName, pageSource, "poster", null, "click", null, null, null, null));
    }

    public void reportFollow() {
        Map<String, String> map = new HashMap<>();
        map.put("movieID", movieId);
        send(StatisticDataBuild.assemble(pageName, pageSource, "follow", null, "click", null, null, null, map));
    }

    public void reportDisfollow() {
        Map<String, String> map = new HashMap<>();
        map.put("movieID", movieId);
        send(StatisticDataBuild.assemble(pageName, pageSource, "disfollow", null, "click", null, null, null, map));
    }

    /**
     * Unlike the button events above, the rating and bottom-bar events pass their item name in the
     * action slot and "click" as the seventh argument.
     */
    public void reportRecommend() {
        send(StatisticDataBuild.assemble(pageName, pageSource, "rating", null, "recommend", null, "click", null, null));
    }

    public void reportNotRecommend() {
        send(StatisticDataBuild.assemble(pageName, pageSource, "rating", null, "notRecommend", null, "click", null, null));
    }

    public void reportTicket() {
        send(StatisticDataBuild.assemble(pageName, pageSource, "bottomBar", null, "ticket", null, "click", null, null));
    }

    public void reportCreateReview() {
        send(StatisticDataBuild.assemble(pageName, pageSource, "bottomBar", null, "creatReview", null, "click", null, null));
    }

    public void reportFeedClick(FeedItemBean bean) {
        // The only event here that passes "Y" as the eighth argument; the feed fields come from
        // feedParams.
        send(StatisticDataBuild.assemble(pageName, pageSource, "9palacesFeeds", null, "feeds", null, "click", "Y", feedParams(bean)));
    }

    private Map<String, String> shareBtnParams() {
        Map<String, String> map = new HashMap<>(2);
        map.put("movieID", movieId);
        return map;
    }

    private Map<String, String> shareToParams(StatisticEnum.EnumShareTo enumShareTo) {
        Map<String, String> map = new HashMap<>(2);
        map.put("movieID", movieId);
        // shareTo holds the enum's text value; for example, a WECHAT platform sends the value of
        // WE_CHAT.
        map.put("shareTo", enumShareTo.getValue());
        return map;
    }

    /**
     * With a null way the returned map holds only movieID.
     */
    private Map<String, String> closeParams(StatisticEnum.EnumCloseWay enumCloseWay) {
        Map<String, String> map = new HashMap<>(2);
        map.put("movieID", movieId);
        // FilmDetailActivity's share dialog reports its close without a way.
        if (enumCloseWay != null) {
            map.put("closeWay", enumCloseWay.getValue());
        }
        return map;
    }

    /**
     * Sends each feed field as its String.valueOf text next to movieID; the bean must not be null.
     */
    private Map<String, String> feedParams(FeedItemBean bean) {
        Map<String, String> map = new HashMap<>(6);
        map.put("movieID", movieId);
        map.put("feedID", String.valueOf(bean.feedId));
        map.put("relatedID", String.valueOf(bean.relatedId));
        map.put("relatedType", String.valueOf(bean.relatedType));
        map.put("feedImageType", String.valueOf(bean.feedImageType));
        return map;
    }

    /**
     * Returns a new mutable map holding only movieID on each call.
     */
    public Map<String, String> movieParams() {
        Map<String, String> map = new HashMap<>(6);
        map.put("movieID", movieId);
        return map;
    }

    /**
     * Every report goes through this single call to the shared StatisticManager.
     */
    private void send(StatisticPageBean statisticPageBean) {
        StatisticManager.getInstance().report(statisticPageBean);
    }

}
