/*
 * Issues GET requests for movie search and hot movie listings against fixed absolute URLs, through
 * one shared instance.
 */
package com.dravenix.lookface.ui.home.publish.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.ui.home.publish.bean.HotPlayMovieBean;
import com.dravenix.lookface.ui.home.publish.bean.SearchResultBeanNew;

import java.util.HashMap;

public class MovieSearchRepository extends BaseApi {
    private static MovieSearchRepository instance;

    private MovieSearchRepository() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static MovieSearchRepository getInstance() {
        if (instance == null) {
            instance = new MovieSearchRepository();
        }
        return instance;
    }

    @Override
    protected String host() {
        return "";
    }

    /**
     * A null searchContent is sent as an empty keyword. pageIndex and searchType are sent as
     * decimal strings, so page 2 is sent as 2.
     */
    public void searchMovies(int searchType, String searchContent, int pageIndex, NetworkManager.NetworkListener<SearchResultBeanNew> listener) {
        HashMap<String, String> param = new HashMap<>(3);
        param.put("keyword", searchContent == null? "": searchContent);
        param.put("pageIndex", String.valueOf(pageIndex));
        param.put("searchType", String.valueOf(searchType));
        get(this, "https://search.app.example/socialsearch/movie/search.api", param, SearchResultBeanNew.class, listener);
    }

    /**
     * Always sends locationId 290, and takes no parameter besides the listener.
     */
    public void getHotMovies(NetworkManager.NetworkListener<HotPlayMovieBean> listener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("locationId", String.valueOf(290));
        get(this, "https://search.app.example/socialsearch/movie/hotPlay.api", param, HotPlayMovieBean.class, listener);
    }
}
