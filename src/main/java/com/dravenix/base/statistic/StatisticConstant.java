/*
 * Defines the string keys and a few fixed values that statistics code uses to name the fields of
 * reported events, grouped by the Chinese section comments. The class has no methods or state;
 * every member is a public static final String, so each value is a compile-time constant that Java
 * inlines into any class that reads it. As a result, a changed value reaches other classes only
 * after they are recompiled. Every value in the class is distinct, and values are compared as
 * exact strings, so "sid", "vSID" and "uid" are all different keys.
 */
package com.dravenix.base.statistic;

/**
 * 统计公共相关常量
 */
public class StatisticConstant {
    // 站点ID
    public static final String SID = "sid";
    /**
     * The short keys from PF to PN are stored in lowercase exactly as their names are spelled.
     * Renaming a constant is safe for callers, but changing its value changes the key every caller
     * sends.
     */
    public static final String PF = "pf";
    public static final String CTS = "cts";
    public static final String TU = "tu";
    public static final String DC = "dc";
    public static final String ET = "et";
    public static final String UR = "ur";
    public static final String U = "u";
    public static final String PN = "pn";
    // H5 Cookie 参数
    public static final String LOGX_PUSH_REACH_ID_H5_COOKIE_DOMAIN = "mtime.cn";
    /**
     * A cookie path of "/" makes the cookie visible to every path on its domain, not just the page
     * that sets it.
     */
    public static final String LOGX_PUSH_REACH_ID_H5_COOKIE_PATH = "/";
    /**
     * The name is matched exactly when the cookie is read back, so a change here leaves cookies
     * written earlier under the old name unread.
     */
    public static final String LOGX_PUSH_REACH_ID_H5_COOKIE_NAME = "_applink_";
    /**
     * H5_KEY is a plain value with no leading or trailing separator, so callers that build a
     * longer key from it add any separator themselves.
     */
    public static final String H5_KEY = "logx";
    // 来源参数
    public static final String PAN = "pan";
    // 操作系统
    public static final String OS = "os";
    // 来源页面
    public static final String REFERER = "referer";
    // 时长
    public static final String DURATION = "duration";
    // 终端操作系统版本
    public static final String OS_VERSION = "osversion";
    // 终端手机品牌
    public static final String BRAND = "brand";
    // 手机分辨率
    public static final String RESOLUTION = "resolution";
    /**
     * TIMING has no section comment, and nothing in this class ties it to the device fields around
     * it.
     */
    public static final String TIMING = "timing";
    // 城市
    public static final String CITY = "city";
    // 区域
    public static final String AREA1 = "area1";
    /**
     * The area keys differ only in their trailing digit, from "area1" through "area3".
     */
    public static final String AREA2 = "area2";
    public static final String AREA3 = "area3";
    /**
     * The values switch from all-lowercase to camelCase here ("lastTime", "loginState"). Because
     * matching is case-sensitive, the exact casing of each value is part of its contract.
     */
    public static final String LAST_TIME = "lastTime";
    // 用户登录状态
    public static final String LOGIN_STATE = "loginState";
    // 跳转
    public static final String GOTO = "goto";
    // 网络类型
    public static final String NETWORK = "network";
    /**
     * TARGET_PERSON_ID is kept apart from PERSON_ID further down ("targetPersonID" versus
     * "personID"), so the two are separate fields.
     */
    public static final String TARGET_PERSON_ID = "targetPersonID";

    //======================================================
    /************************** 公共相关常量 *****************************/
    //======================================================

    // app版本
    public static final String APP_VERSION = "appversion";
    // 移动网站版本
    public static final String MOBILE_VERSION = "mobileversion";
    // 推荐ID
    public static final String RCMD_ID = "rcmdID";
    // 推荐类型
    public static final String RCMD_TYPE = "rcmdType";
    // 推荐版本
    public static final String RCMD_VERSION = "rcmdVersion";
    // 影片ID
    public static final String MOVIE_ID = "movieID";

    /************************** 卡券包类 *****************************/

    //卡券包id
    public static final String COUPON_ID = "couponID";

    //卡券类型
    public static final String COUPON_TYPE = "couponType";


    //======================================================
    /************************** v系列常量 *****************************/
    //======================================================

    //媒体id
    public static final String MEDIA_ID = "mediaID";

    /**
     * Most keys in this group start with "v", but V_ERROR_MSG ("errorMsg") and MEDIA_ID
     * ("mediaID") do not, so a prefix filter on "v" would miss them.
     */
    public static final String V = "v";

    //媒体类型
    public static final String V_TYPE = "vType";

    //视频URL地址
    public static final String V_URL = "vURL";

    //错误信息
    public static final String V_ERROR_MSG = "errorMsg";

    /**
     * V_SID ("vSID") and SID ("sid") differ in both prefix and case and never collide.
     */
    public static final String V_SID = "vSID";

    //视频质量
    public static final String V_QUALITY = "vQuality";

    //当前位置
    public static final String V_CUR_POS = "vCurPos";

    //是否全屏
    public static final String V_SCREEN = "vScreen";

    //拖动位置
    public static final String V_SEEK_POS = "vSeekPos";

    /**
     * V_AUTO has no comment of its own. Its value follows the same "v" plus camelCase pattern as
     * its neighbours.
     */
    public static final String V_AUTO = "vAuto";

    //视频id
    public static final String V_ID = "vID";

    //======================================================
    /************************** 常量 *****************************/
    //======================================================

    public static final String PN_WEBVIEW = "webView";

    /**
     * PN_LANDING_PAGE's value is a prefix of PN_LANDING_PAGE_SPECIAL's, so a startsWith check for
     * "landingPage" also matches "landingPageSpecial". Compare with equals.
     */
    public static final String PN_LANDING_PAGE = "landingPage";

    public static final String PN_LANDING_PAGE_SPECIAL = "landingPageSpecial";

    // h5页面统计
    public static final String PN_H5 = "h5";

    /**
     * Used as a hash salt, this string must be identical wherever digests are made and compared.
     * Changing it changes every digest, so values hashed before and after the change no longer
     * match.
     */
    public static final String MD5_SALT = "mtime";

    public static final String PN_APP_PUSH = "appPush";

    /**
     * The movie keys share the "movie" prefix with MOVIE_ID above, but each names a separate
     * field.
     */
    public static final String MOVIE_TYPE = "movieType";

    public static final String MOVIE_NATITION = "movieNation";

    public static final String MOVIE_YEAR = "movieYear";

    public static final String TOPIC_ID = "topicID";

    // 用户ID
    public static final String USER_ID = "userID";

    //======================================================
    /************************** 卡券相关 *****************************/
    //======================================================

    // 红包id
    public static final String HONG_BAO_ID = "hongbaoID";

    // 新零售订单id
    public static final String GOODS_ORDER_ID = "goodsOrderID";

    // 商品id
    public static final String GOODS_ID = "goodsID";

    //======================================================
    /************************** 公共相关常量 *****************************/
    //======================================================

    public static final String NUM1 = "num1";

    /**
     * The numbered keys follow the AREA pattern and differ only in their final digit.
     */
    public static final String NUM2 = "num2";

    public static final String NUM3 = "num3";

    // 区域id
    public static final String DISTRICT_ID = "districtID";

    // 地铁id
    public static final String SUBWAY_ID = "subwayID";

    // 站点id
    public static final String STATION_ID = "stationID";

    // 影院ID
    public static final String CINEMA_ID = "cinemaID";

    /**
     * CINEMA_FEATURE_TYPE sits next to CINEMA_ID but holds its own camelCase key.
     */
    public static final String CINEMA_FEATURE_TYPE = "cinemaFeatureType";

    //票务订单id
    public static final String TICKET_ORDER_ID = "ticketOrderID";

    //票务子订单id
    public static final String TICKET_SUB_ORDER_ID = "ticketSubOrderID";

    //搜索id
    public static final String SEARCH_ID = "searchID";

    //关键词
    public static final String KEYWORD = "keyword";

    /**
     * Each TARGET_ key pairs with a plain key of the same stem, such as "targetMovieID" and
     * "movieID", and the two are separate fields.
     */
    public static final String TARGET_MOVIE_ID = "targetMovieID";

    // 广告ID
    public static final String AD_ID = "adID";

    // 广告链接
    public static final String AD_URL = "adURL";

    /**
     * A_ID ("aID") differs from AD_ID ("adID") by one letter, so a typo between them still
     * compiles and silently reports the wrong field.
     */
    public static final String A_ID = "aID";

    //新闻id
    public static final String NEWS_ID = "newsID";

    public static final String IMEI = "imei";

    /**
     * ARTICLES_ID keeps the plural "articles" stem that ARTICLES_HEIGHT and TARGET_ARTICLES_ID
     * also use.
     */
    public static final String ARTICLES_ID = "articlesID";

    public static final String TARGET_VIDEO_ID = "targetVideoID";

    public static final String PERSON_ID = "personID";

    public static final String POSTER_ID = "posterID";

    public static final String TARGET_VIDEO_TYPE = "targetVideoType";

    // 用户标识
    public static final String UID = "uid";

    //---------- 订单相关 -----------------
    public static final String ORDER_ID = "orderID";

    // 赠品skuID
    public static final String GIFT_SKU_ID = "giftSkuID";

    // skuID
    public static final String SKU_ID = "skuID";
    //---------- 订单相关 -----------------

    // 文章高度
    public static final String ARTICLES_HEIGHT = "articlesHeight";

    // 位置类型
    public static final String POSITION_TYPE = "positionType";

    // 位置编码
    public static final String POSITION_CODE = "positionCode";

    /**
     * This key is separate from ARTICLES_ID; "targetArticlesID" and "articlesID" must both be read
     * if both can be sent.
     */
    public static final String TARGET_ARTICLES_ID = "targetArticlesID";

    // 排序ID
    public static final String SORT_TYPE_ID = "sortTypeID";

    // 短评ID
    public static final String SHORT_REVIEW_ID = "shortReviewID";

    // 长评ID
    public static final String LONG_REVIEW_ID = "longReviewID";

    // 评论ID
    public static final String COMMENT_ID = "commentID";

    // 榜单ID
    public static final String RANKING_ID = "rankingID";

    // 直播状态
    public static final String LIVE_STATE = "liveState";

    // 直播ID
    public static final String LIVE_ID = "liveID";

    // 购票状态
    public static final String BUY_TICKET_STATE = "buyTicketState";

    /**
     * OPEN, COLLECTION and CLOSE hold bare lowercase words with no ID or State suffix, unlike most
     * keys here.
     */
    public static final String OPEN = "open";
    public static final String COLLECTION = "collection";

    public static final String CLOSE = "close";
    /**
     * CLOSE_WAY ("closeWay") extends CLOSE's value, so compare by equality, not prefix.
     */
    public static final String CLOSE_WAY = "closeWay";

    // 关注状态
    public static final String FOLLOW_STATE = "followState";

    // 想看状态
    public static final String WISH_STATE = "wishState";

    /**
     * UDID ("udid") and UID ("uid") differ by one letter and name different keys.
     */
    public static final String UDID = "udid";

    //mac地址
    public static final String MAC = "mac";

    //运营商
    public static final String OPERATOR = "operator";

    public static final String SEAT_ID = "seatID";

    public static final String GOODS_ACTIVITY_ID = "goodsActivityID";

    // 关联id
    public static final String RELATED_ID = "relatedID";

    // 关联类型
    public static final String RELATED_TYPE = "relatedType";

    // 被推荐id
    public static final String RCMDED_ID = "rcmdedID";

    // 被推荐类型
    public static final String RCMDED_TYPE = "rcmdedType";

    /**
     * SEGMENT_NAME has no section comment and is grouped with the recommendation keys only by
     * position.
     */
    public static final String SEGMENT_NAME = "segmentName";

    //点赞状态
    public static final String THUMBS_UP_STATE = "thumbsUpState";

    //点赞数量
    public static final String THUMBS_UP_COUNT = "thumbsUpCount";

    public static final String SELECT_STATE = "selectState";

    //收藏状态
    public static final String COLLECT_STATE = "collectState";

    //链接地址
    public static final String URL = "URL";

    /**
     * URL above is the only key whose value is entirely uppercase. V_URL and AD_URL use "vURL" and
     * "adURL".
     */
    public static final String REPLY_COUNT = "replyCount";

    public static final String BUSINESS_ID = "businessID";

    //======================================================
    /************************** 位置信息 *****************************/
    //======================================================
    public static final String LNG = "longitude";
    /**
     * The constant names are abbreviated, but the values are the full words "longitude" and
     * "latitude", so search by value when tracing where they are sent.
     */
    public static final String LAT = "latitude";

    /*======================================  刷新页面使用  ======================================*/

    public static final String CUR_ARTICLES_HEIGHT = "curArticlesHeight";
    /**
     * MORE_COUNT and DISLIKE_TYPE are grouped with CUR_ARTICLES_HEIGHT under the page-refresh
     * heading.
     */
    public static final String MORE_COUNT = "moreCount";
    public static final String DISLIKE_TYPE = "dislikeType";

    /*====================================== 分享 ======================================*/

    public static final String SHARE_TO = "shareTo";

    /*====================================== 信息流 ======================================*/

    public static final String FEED_ID = "feedID";
    /**
     * FEED_IMAGE_TYPE shares the "feed" prefix with FEED_ID, but as a whole string it is a
     * separate key.
     */
    public static final String FEED_IMAGE_TYPE = "feedImageType";
}
