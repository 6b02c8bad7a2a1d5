/*
 * Builds parameter maps for search endpoints and sends them through BaseApi's post and get,
 * tagging each request with this manager so cancelRequests can drop them all together. The user
 * and topic searches use GET with a page size of 20, and their path depends on the suggestion
 * flag; the typed search and suggestions use POST. Calls that depend on the city read the location
 * id from UserSession at the moment of the call. Callers share one lazily created instance.
 */
package com.dravenix.lookface.ui.search.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.ui.search.bean.HotMovieBean;
import com.dravenix.lookface.ui.search.bean.SearchResultBean;
import com.dravenix.lookface.ui.search.bean.SearchSuggestionNewBean;
import com.dravenix.lookface.ui.search.bean.SearchTopicBean;
import com.dravenix.lookface.ui.search.bean.SearchUserBean;

import java.util.HashMap;

public class SearchDataManager extends BaseApi {
    private static SearchDataManager instance;

    private SearchDataManager() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SearchDataManager getInstance() {
        if (instance == null) {
            instance = new SearchDataManager();
        }
        return instance;
    }

    @Override
    protected String host() {
        return "";
    }


    /**
     * Posts a typed search, with the numbers sent as decimal strings; for example, type 2 and page
     * 1 give searchType "2" and pageIndex "1", and a null keyword is sent as an empty string.
     */
    public void search(int type, String keyword, int pageIndex, NetworkManager.NetworkListener<SearchResultBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword != null ? keyword : "");
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("searchType", String.valueOf(type));
        params.put("locationId", String.valueOf(UserSession.getLocationId()));
        // String.valueOf(true) sends the literal text "true".
        params.put("STANDARD_JSON_FORMAT", String.valueOf(true));
        post(SearchDataManager.this, ApiUrls.route("https://api-m.example/Showtime/SearchVoice.api"), params, SearchResultBean.class, listener);
    }

    /**
     * 搜索建议
     */
    public void getSuggestions(String keyword, NetworkManager.NetworkListener<SearchSuggestionNewBean> listener) {
        // Keyword and location are handled as in search, with no paging.
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword != null ? keyword : "");
        params.put("locationId", String.valueOf(UserSession.getLocationId()));
        params.put("STANDARD_JSON_FORMAT", String.valueOf(true));
        post(this, ApiUrls.route("https://api-m.example/Search/SearchSuggestionNew.api"), params, SearchSuggestionNewBean.class, listener);
    }

    /**
     * 搜索用户
     */
    public void searchUser(boolean suggestion, String keyword, int pageIndex, final NetworkManager.NetworkListener<SearchUserBean> networkListener) {
        get(SearchDataManager.this, ApiUrls.getSearchApiHost() + (suggestion ? "/socialsearch/suggestUser" : "/socialsearch/searchUser"),
            buildPageParams(keyword, pageIndex, 20), SearchUserBean.class, networkListener);
    }

    /**
     * 搜索话题
     */
    public void searchTopic(boolean suggestion, String keyword, int pageIndex, final NetworkManager.NetworkListener<SearchTopicBean> networkListener) {
        get(SearchDataManager.this, ApiUrls.getSearchApiHost() + (suggestion ? "/socialsearch/suggestTopic" : "/socialsearch/searchTopic"),
            buildPageParams(keyword, pageIndex, 20), SearchTopicBean.class, networkListener);
    }

    /**
     * 构建分页参数
     */
    private HashMap<String, String> buildPageParams(String keyword, int pageIndex, int pageSize) {
        // Used by searchUser and searchTopic, which both pass a page size of 20. A null keyword
        // becomes an empty string.
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword != null ? keyword : "");
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }


    /**
     * 热映电影
     */
    public void getHotMovies(NetworkManager.NetworkListener<HotMovieBean> networkListener) {
        // Only the location id is sent, so the list of movies showing depends solely on the user's
        // current location.
        HashMap<String, String> params = new HashMap<>();
        params.put("locationId", String.valueOf(UserSession.getLocationId()));
        get(SearchDataManager.this, ApiUrls.route("https://ticket-api-m.example/showing/movies.api"), params, HotMovieBean.class, networkListener);
    }


    /**
     * Cancels every request still tagged with this manager, whichever search type started it, not
     * just the current tab's.
     */
    public void cancelRequests() {
        NetworkManager.getInstance().cancel(this);
    }


}
