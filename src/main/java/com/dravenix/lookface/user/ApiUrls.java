package com.dravenix.lookface.user;

/**
 * Hosts of the app's HTTP services and the full URLs built on them.
 * <p>
 * One setting, the system property {@code lookface.server} (e.g. {@code http://127.0.0.1:8080}), points every
 * host at that server (the stand-in in stubs/server); without it the app's own hosts stay. {@link #route(String)}
 * does the same for the fixed absolute URLs elsewhere in the code (web pages, sockets, image proxy).
 */
public final class ApiUrls {

    /** The system property that points every host at one server. */
    public static final String SERVER_PROPERTY = "lookface.server";

    public static String movieFeedSummaryUrl;
    public static String movieFeedListUrl;
    public static String movieReviewListUrl;
    public static String movieSimilarUrl;
    public static String movieRecommendUrl;
    public static String groupInfoUrl;
    public static String groupApplyUrl;
    public static String personFeedSummaryUrl;
    public static String personFeedListUrl;
    public static String personRelatedListUrl;
    public static String promptRelatedToMeUrl;
    public static String promptFollowingUrl;
    public static String topicMyFollowerUrl;
    public static String topicAllListUrl;
    public static String topicFollowUserUrl;

    static {
        reload();
    }

    private ApiUrls() {
    }

    /** Builds the full URLs again from the hosts (after {@code lookface.server} was set or changed). */
    public static void reload() {
        movieFeedSummaryUrl = getFeedsApiHost() + "/movie/feed/summary.api";
        movieFeedListUrl = getFeedsApiHost() + "/movie/feed/list.api";
        movieReviewListUrl = getFeedsApiHost() + "/movie/review/list.api";
        movieSimilarUrl = getFeedsApiHost() + "/movie/similar.api";
        movieRecommendUrl = getFeedsApiHost() + "/movie/recommend.api";
        groupInfoUrl = getPartyApiHost() + "/group/movieGroup";
        groupApplyUrl = getPartyApiHost() + "/group/apply";
        personFeedSummaryUrl = getFeedsApiHost() + "/person/feed/summary.api";
        personFeedListUrl = getFeedsApiHost() + "/person/feed/list.api";
        personRelatedListUrl = getFeedsApiHost() + "/person/related/list.api";
        promptRelatedToMeUrl = getFeedsApiHost() + "/prompt/relatedToMe.api";
        promptFollowingUrl = getFeedsApiHost() + "/prompt/following.api";
        topicMyFollowerUrl = getTopicApiHost() + "/topic/myFollow/list.api";
        topicAllListUrl = getTopicApiHost() + "/topic/list.api";
        topicFollowUserUrl = getTopicApiHost() + "/topic/followUser.api";
    }

    /** The server that {@code lookface.server} names, without a trailing slash, or null when unset. */
    public static String getServer() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return null;
        }
        server = server.trim();
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    /**
     * A fixed absolute URL of the code, pointed at {@code lookface.server} when set: scheme, host and port are
     * replaced by the server's, path and query stay. Without the setting (or for a non-http URL) it is returned as is.
     */
    public static String route(String url) {
        String server = getServer();
        if (server == null || url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        int queryStart = url.indexOf('?', hostStart);
        int cut = pathStart < 0 ? queryStart : (queryStart < 0 ? pathStart : Math.min(pathStart, queryStart));
        return cut < 0 ? server : server + url.substring(cut);
    }

    private static String host(String ownHost) {
        String server = getServer();
        return server != null ? server : ownHost;
    }

    public static String getPartyApiHost() {
        return host("https://party-api.example");
    }

    public static String getUserApiHost() {
        return host("https://party-user-api.example");
    }

    public static String getFeedsApiHost() {
        return host("https://party-feeds-api.example");
    }

    public static String getFriendApiHost() {
        return host("https://party-friend-api.example");
    }

    public static String getPaymentApiHost() {
        return host("https://party-payment-api.example");
    }

    public static String getTopicApiHost() {
        return host("https://party-topic-api.example");
    }

    public static String getSearchApiHost() {
        return host("https://party-search-api.example");
    }

    public static String getImApiHost() {
        return host("https://party-im-api.example");
    }

    public static String getGlobalApiHost() {
        return host("https://party-global-api.example");
    }

    public static String getBusinessApiHost() {
        return host("https://party-business-api.example");
    }

    public static String getTgApiHost() {
        return host("https://party-tg-api.example");
    }

    public static String getQaApiHost() {
        return host("https://party-qa-api.example");
    }

    public static String getShortVideoHost() {
        return host("https://party-video-api.example");
    }
}
