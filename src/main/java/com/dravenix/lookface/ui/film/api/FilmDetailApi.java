/*
 * Issues the movie detail page's network requests. Each method records a movieId in a field, puts
 * its parameters in a fresh map, and starts a get or post with this instance as the first
 * argument. The parsed result goes to the caller's listener. cancelRequests passes the same
 * instance to cancel, so it targets the requests these methods started.
 */
package com.dravenix.lookface.ui.film.api;

import android.text.TextUtils;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.ui.film.bean.FeedSummaryBean;
import com.dravenix.lookface.ui.film.bean.FilmDetailBean;
import com.dravenix.lookface.ui.film.bean.GroupInfoBean;
import com.dravenix.lookface.ui.film.bean.MovieBean;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedItemListBean;

import java.util.HashMap;

public class FilmDetailApi extends BaseApi {

    private String movieId;

    public void cancelRequests() {
        cancel(this);
    }

    public void getMovieDetail(String movieId, NetworkManager.NetworkListener<FilmDetailBean> listener) {

        this.movieId = movieId;

        HashMap<String, String> parameter = new HashMap<>(2);
        parameter.put("movieId", movieId);
        // locationId is read from UserSession at call time, not passed in by the caller.
        parameter.put("locationId", String.valueOf(UserSession.getLocationId()));

        get(this, ApiUrls.route("https://ticket-api-m.example/movie/detail.api"), parameter, FilmDetailBean.class, listener);
    }

    public void getFeedSummary(String movieId, NetworkManager.NetworkListener<FeedSummaryBean> listener) {

        this.movieId = movieId;

        HashMap<String, String> parameter = new HashMap<>(2);
        parameter.put("movieId", movieId);

        get(this, ApiUrls.movieFeedSummaryUrl, parameter, FeedSummaryBean.class, listener);
    }

    public void getFeedItems(String movieId, int pageIndex, String pageStamp, NetworkManager.NetworkListener<HomeFeedItemListBean> listener) {

        this.movieId = movieId;

        HashMap<String, String> parameter = new HashMap<>(3);
        parameter.put("movieId", movieId);
        parameter.put("pageIndex", String.valueOf(pageIndex));
        // pageStamp is sent only when non-empty, so a null or empty stamp requests the page by
        // pageIndex alone.
        if (!TextUtils.isEmpty(pageStamp)) {
            parameter.put("pageStamp", pageStamp);
        }

        get(this, ApiUrls.movieFeedListUrl, parameter, HomeFeedItemListBean.class, listener);
    }

    public void getFeedItemsByType(String movieId, int type, int pageIndex, String pageStamp, NetworkManager.NetworkListener<HomeFeedItemListBean> listener) {

        this.movieId = movieId;

        HashMap<String, String> parameter = new HashMap<>(4);
        parameter.put("movieId", movieId);
        parameter.put("type", String.valueOf(type));
        parameter.put("pageIndex", String.valueOf(pageIndex));
        // Same paging rule as getFeedItems, with the numeric type added as a string parameter.
        if (!TextUtils.isEmpty(pageStamp)) {
            parameter.put("pageStamp", pageStamp);
        }

        get(this, ApiUrls.movieReviewListUrl, parameter, HomeFeedItemListBean.class, listener);
    }

    public void getMovieInfo(String movieId, NetworkManager.NetworkListener<MovieBean> listener) {

        this.movieId = movieId;

        HashMap<String, String> parameter = new HashMap<>(2);
        parameter.put("movieId", movieId);
        parameter.put("udid", UserSession.cityName);

        get(this, ApiUrls.movieSimilarUrl, parameter, MovieBean.class, listener);
    }

    public void setRecommendStatus(String movieId, int recommendStatus, NetworkManager.NetworkListener<String> listener) {

        this.movieId = movieId;

        HashMap<String, String> parameter = new HashMap<>(2);
        parameter.put("movieId", movieId);
        // recommendStatus is sent as its decimal string, and the response is parsed as a plain
        // String.
        parameter.put("recommendStatus", String.valueOf(recommendStatus));

        get(this, ApiUrls.movieRecommendUrl, parameter, String.class, listener);
    }

    public void getGroupInfo(String movieId, NetworkManager.NetworkListener<GroupInfoBean> listener) {

        this.movieId = movieId;

        HashMap<String, String> parameter = new HashMap<>(2);
        parameter.put("movieId", movieId);

        get(this, ApiUrls.groupInfoUrl, parameter, GroupInfoBean.class, listener);
    }

    public void getGroupInfoById(long groupId, NetworkManager.NetworkListener<GroupInfoBean> listener) {

        this.movieId = movieId;

        HashMap<String, String> parameter = new HashMap<>(2);
        // Looks the group up by its numeric groupId and, unlike getGroupInfo, uses post.
        parameter.put("groupId", String.valueOf(groupId));

        post(this, ApiUrls.groupApplyUrl, parameter, GroupInfoBean.class, listener);
    }

    @Override
    protected String host() {
        return null;
    }
}
