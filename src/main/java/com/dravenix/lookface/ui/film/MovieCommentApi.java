package com.dravenix.lookface.ui.film;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.ui.film.bean.FeedIdBean;
import com.dravenix.lookface.ui.film.bean.TextImageInitBean;
import com.dravenix.lookface.user.ApiUrls;

import java.util.HashMap;

/**
 * Requests of the review screens: the data an image-and-text review starts from, and the publishing
 * of a review (type 1 image-and-text with an uploaded image, type 2 video with an uploaded clip).
 * Every call is tagged with this instance, so cancel() drops them all.
 */
public class MovieCommentApi extends BaseApi {

    @Override
    protected String host() {
        return ApiUrls.getFeedsApiHost();
    }

    /**
     * Background pictures offered for the review and the user's current recommend state of the film.
     */
    public void getImageTextInit(long movieId, NetworkManager.NetworkListener<TextImageInitBean> listener) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("movieId", String.valueOf(movieId));
        get(this, "/movie/review/init.api", params, TextImageInitBean.class, listener);
    }

    /**
     * Publishes a review of the film as a feed; the answer holds the new feed's id.
     */
    public void publishImageText(long movieId, int type, String mediaId, String content, int recState, String location,
                                 NetworkManager.NetworkListener<FeedIdBean> listener) {
        HashMap<String, String> params = new HashMap<>(6);
        params.put("movieId", String.valueOf(movieId));
        params.put("type", String.valueOf(type));
        params.put("mediaId", mediaId == null ? "" : mediaId);
        params.put("content", content == null ? "" : content);
        params.put("recState", String.valueOf(recState));
        params.put("location", location == null ? "" : location);
        post(this, "/movie/review/publish.api", params, FeedIdBean.class, listener);
    }
}
