package com.dravenix.lookface.ui.actor.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.ui.actor.bean.ActorDetailBean;
import com.dravenix.lookface.ui.actor.bean.ActorFeedSummary;
import com.dravenix.lookface.ui.actor.bean.ActorIntroduction;
import com.dravenix.lookface.ui.actor.bean.ActorRelatedBean;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedItemListBean;

import java.util.HashMap;

/**
 * @desc：演员相关接口
 */

public class ActorApi extends BaseApi {

  @Override
  protected String host() {
    return null;
  }

  private static ActorApi instance;

  private ActorApi() {
  }

  /**
   * Lazily creates a single shared instance, so every caller sees the same stored personId.
   */
  public static ActorApi getInstance() {
    if (instance == null) {
      instance = new ActorApi();
    }
    return instance;
  }

  // Set by loadDetail and by ActorDetailActivity on resume, and used by the other requests
  private String personId;

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    /**
     * personId is stored on the shared instance before the request. A detail load for a different
     * actor therefore redirects every later feed, movie and related request to that actor, until
     * the first actor's page resumes and stores its id again.
     */
    public void loadDetail(String personId, NetworkManager.NetworkListener<ActorDetailBean> networkListener) {
    this.personId = personId;
    HashMap<String, String> params = new HashMap<>(2);
    params.put("personId", personId);
    // cityId is read when the request is made, so it follows the current value of
    // UserSession.getLocationId().
    params.put("cityId", String.valueOf(UserSession.getLocationId()));
    get(this, ApiUrls.route("https://ticket-api-m.example/person/detail.api"), params, ActorDetailBean.class, networkListener);
  }

  /**
   * This sends whatever personId was stored last, by loadDetail or an actor page's resume, which
   * is null if neither has run yet.
   */
  public void loadFeed(NetworkManager.NetworkListener<ActorFeedSummary> networkListener) {
    HashMap<String, String> params = new HashMap<>(1);
    params.put("personId", personId);
    get(this, ApiUrls.personFeedSummaryUrl, params, ActorFeedSummary.class, networkListener);
  }

  public void loadHomeFeed(String pageIndex, String pageStamp, NetworkManager.NetworkListener<HomeFeedItemListBean> networkListener) {
    HashMap<String, String> params = new HashMap<>(3);
    params.put("personId", personId);
    params.put("pageIndex", pageIndex);
    params.put("pageStamp", pageStamp);
    get(this, ApiUrls.personFeedListUrl, params, HomeFeedItemListBean.class, networkListener);
  }

  /**
   * Each page holds a fixed 18 movies. pageIndex is forwarded as given, without checks.
   */
  public void loadMovies(String pageIndex, NetworkManager.NetworkListener<ActorIntroduction> networkListener) {
    HashMap<String, String> params = new HashMap<>(3);
    params.put("personId", personId);
    params.put("pageIndex", pageIndex);
    params.put("pageSize", "18");
    params.put("orderId", "2");
    get(this, ApiUrls.route("https://ticket-api-m.example/person/movies.api"), params, ActorIntroduction.class, networkListener);
  }

  public void loadRelated(NetworkManager.NetworkListener<ActorRelatedBean> networkListener) {
    HashMap<String, String> params = new HashMap<>(1);
    params.put("personId", personId);
    get(this, ApiUrls.personRelatedListUrl, params, ActorRelatedBean.class, networkListener);
  }

}
