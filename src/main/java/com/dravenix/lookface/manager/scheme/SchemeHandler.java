package com.dravenix.lookface.manager.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.dravenix.base.schema.MSchema;
import com.dravenix.game.bean.GameInviteBean;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.ui.aliauth.AliAuthActivity;
import com.dravenix.lookface.ui.personal.my.activity.MyInterestActivity;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;

public class SchemeHandler {

    /**
     * Null until initialize runs; dispatch, registration and unregistration all read it.
     */
    private static MSchema schema;

    /**
     * The field is assigned before unregisterActions because that method reads it; off runs before
     * on, so handlers left under those names by an earlier call are removed first.
     */
    public static void initialize(String host, String scheme, String type, String action) {
        MSchema.getInstance().initialAction(host, scheme, type, action);
        schema = MSchema.getInstance();
        unregisterActions();
        registerActions();
    }

    /**
     * Returns false without dispatching when url is null or empty, or when
     * showNetworkErrorIfOffline returns true; otherwise parses the string and returns
     * dispatchUri's result.
     */
    public static boolean openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url) || CommonUtils.showNetworkErrorIfOffline()) return false;
        return dispatchUri(context, Uri.parse(url));
    }

    public static boolean openUri(Context context, Uri uri) {
        return dispatchUri(context, uri);
    }

    /**
     * Returns true only when MSchema handles the URI or throws; a thrown exception is printed and
     * counted as handled, so no web fallback follows. An unhandled http or https URI opens in the
     * in-app web view but still returns false. Any other unhandled URI prints a stack trace naming
     * it and returns false, as does a null URI.
     */
    private static boolean dispatchUri(Context context, Uri uri) {
        boolean result = false;
        if (uri != null) {
            boolean hasHandle = false;
            try {
                hasHandle = schema.sendToTarget(context, uri);
            } catch (Exception e) {
                e.printStackTrace();
                hasHandle = true;
            }
            if (hasHandle) {
                result = true;
            } else if (TextUtils.equals(uri.getScheme(), "http") || TextUtils.equals(uri.getScheme(), "https")) {
                ActivityNavigator.openWebview(context, uri.toString(), "");
            } else {
                new Exception(uri.toString()).printStackTrace();
            }
        }
        return result;
    }

    /**
     * Reads reach_id with an empty default and passes it to the statistics reporter; a null holder
     * skips reporting.
     */
    private static void reportReach(MSchema.ParameterHolder store) {
        if (store != null) {
            String reachId = store.getString("reach_id", "");
            StatisticManager.getInstance().reportReach(reachId);
        }
    }

    /**
     * One handler per p value. openMainTab indexes used here are 0 home, 1 discover, 3
     * notification and 4 mine, and userdetail reuses 4 for the signed-in user's own id.
     */
    private static void registerActions() {
        // main room detail
        schema.on("roomdetail", new SchemeAction() {

            @Override
            public void perform(Context context, String path, MSchema.ParameterHolder store) {
                reportReach(store);
                ActivityNavigator.checkLivePermission(context, store.getString("roomid", ""), "-1");
            }
        });
        // main home page
        schema.on("home", new SchemeAction() {

            @Override
            public void perform(Context context, String path, MSchema.ParameterHolder store) {
                reportReach(store);
                ActivityNavigator.openMainTab(context, 0);
            }
        });
        // main discovery page
        schema.on("discover", new SchemeAction() {
            @Override
            public void perform(Context context, String path, MSchema.ParameterHolder store) {
                reportReach(store);
                ActivityNavigator.openMainTab(context, 1);
            }
        });
        // main notification page
        schema.on("notification", new SchemeAction() {
            @Override
            public void perform(Context context, String path, MSchema.ParameterHolder store) {
                reportReach(store);
                // The tab query value (default 1) is not a main tab index; after main tab 3 opens,
                // it is passed to postGoNotificationPage.
                int page = store.getInt("tab", 1);
                ActivityNavigator.openMainTab(context, 3);
                EventPoster.postGoNotificationPage(page);
            }
        });
        // main mine page
        schema.on("mine", new SchemeAction() {
            @Override
            public void perform(Context context, String path, MSchema.ParameterHolder store) {
                reportReach(store);
                ActivityNavigator.openMainTab(context, 4);
            }
        });
        // own fans page
        schema.on("fans", new SchemeAction() {
            @Override
            public void perform(Context context, String path, MSchema.ParameterHolder store) {
                reportReach(store);
                // Signed-out users are sent to login instead; the fans page opens for the current
                // user's own id, not an id from the link.
                if (!UserSession.isLoggedIn()) {
                    ActivityNavigator.openLogin(context);
                    return;
                }
                ActivityNavigator.openMineFans(context, String.valueOf(UserSession.getInstance().getCurrentUser().userInfo.id), "type_myself");
            }
        });
        // follow page
        schema.on("follow", new SchemeAction() {
            @Override
            public void perform(Context context, String path, MSchema.ParameterHolder store) {
                reportReach(store);
                if (!UserSession.isLoggedIn()) {
                    ActivityNavigator.openLogin(context);
                    return;
                }
                // Same login gate as fans; opens the MySelf viewer type with the current user's
                // id.
                ActivityNavigator.openMyInterest(context, MyInterestActivity.ViewerType.MySelf.ordinal(), UserSession.getInstance().getCurrentUser().userInfo.id);
            }
        });
        // sibi room detail
        schema.on("sibiroomdetail", new SchemeAction() {

            @Override
            public void perform(Context context, String path, MSchema.ParameterHolder store) {
                reportReach(store);
                // Unlike roomdetail, the third argument here is null, and a missing roomid becomes
                // an empty string.
                ActivityNavigator.checkLivePermissionDetail(context, store.getString("roomid", ""), null);
            }
        });
        // chat room detail
        schema.on("chatroomdetail", new SchemeAction() {

            @Override
            public void perform(Context context, String path, MSchema.ParameterHolder store) {
                reportReach(store);
                ActivityNavigator.checkLivePermissionDetail(context, store.getString("roomid", ""), null);
            }
        });
        // playback
        schema.on("playback", new SchemeAction() {

            @Override
            public void perform(Context context, String path, MSchema.ParameterHolder store) {
                reportReach(store);
                ActivityNavigator.openPlayBack(context, store.getString("roomid", ""));
            }
        });
        // feedback
        schema.on("feedback", new SchemeAction() {

            @Override
            public void perform(Context context, String path, MSchema.ParameterHolder store) {
                reportReach(store);
                FeedbackAPI.openFeedbackActivity();
            }
        });
        // join group
        schema.on("joingroup", new SchemeAction() {

            @Override
            public void perform(Context context, String path, MSchema.ParameterHolder store) {
                reportReach(store);
                // A missing groupid defaults to 0; a non-numeric value makes parseLong throw
                // NumberFormatException.
                ActivityNavigator.openGroupSetting(context, Long.parseLong(store.getString("groupid", "0")), false);
            }
        });
        // feed detail
        schema.on("feeddetail", new SchemeAction() {

            @Override
            public void perform(Context context, String path, MSchema.ParameterHolder store) {
                reportReach(store);
                // A missing feedid becomes 0; the trailing false and -1 are fixed values.
                ActivityNavigator.openDynamicDetail(context, store.getLong("feedid", 0l), false, -1l);
            }
        });
        // user detail
        schema.on("userdetail", new SchemeAction() {

            @Override
            public void perform(Context context, String path, MSchema.ParameterHolder store) {
                reportReach(store);
                long id = store.getLong("userid", 0);
                // Opens the mine tab instead of a profile page when the link's userid equals the
                // signed-in user's id; a missing userid reads as 0 and is compared the same way.
                if (UserSession.isLoggedIn() && UserSession.getInstance().getCurrentUser().userInfo.id == id) {
                    ActivityNavigator.openMainTab(context, 4);
                } else {
                    ActivityNavigator.openPersonalHomePage(context, id);
                }
            }
        });
        // film detail
        schema.on("moviedetail", new SchemeAction() {
            @Override
            public void perform(Context context, String path, MSchema.ParameterHolder store) {
                reportReach(store);
                ActivityNavigator.openFilmDetail(context, store.getString("movieid", "0"));
            }
        });
        // actor detail
        schema.on("moviestar", new SchemeAction() {
            @Override
            public void perform(Context context, String path, MSchema.ParameterHolder store) {
                reportReach(store);
                ActivityNavigator.openActorDetail(context, store.getString("starid", "0"));
            }
        });
        // topic detail
        schema.on("topicdetail", new SchemeAction() {

            @Override
            public void perform(Context context, String path, MSchema.ParameterHolder store) {
                reportReach(store);
                // A missing topicid gives 0, while a non-numeric one makes Long.valueOf throw
                // NumberFormatException.
                ActivityNavigator.openTopicDetail(context, Long.valueOf(store.getString("topicid", "0")));
            }
        });
        // live room
        schema.on("liveroom", new SchemeAction() {

            @Override
            public void perform(Context context, String path, MSchema.ParameterHolder store) {
                reportReach(store);
                // Unlike the other room handlers, a missing roomid defaults to "0" rather than an
                // empty string.
                ActivityNavigator.checkLivePermissionOrHome(context, store.getString("roomid", "0"), null);
            }
        });
        // ali auth
        schema.on("aliauth", new SchemeAction() {
            @Override
            public void perform(Context context, String path, MSchema.ParameterHolder store) {
                reportReach(store);
                // params and sign are passed through as strings, empty when absent.
                AliAuthActivity.startWithParams(context, store.getString("params", ""), store.getString("sign", ""));
            }

        });
        // apph5
        schema.on("apph5", new SchemeAction() {
            @Override
            public void perform(Context context, String path, MSchema.ParameterHolder store) {
                reportReach(store);
                // apph5 opens the url in the app's web view, while browser below hands it to
                // whatever app handles ACTION_VIEW; both do nothing for an empty url, and both
                // print launch errors rather than rethrowing them.
                String url = store.getString("url", "");
                if (!TextUtils.isEmpty(url)) {
                    try {
                        ActivityNavigator.openWebview(context, url, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
        // open single url in browser
        schema.on("browser", new SchemeAction() {
            @Override
            public void perform(Context context, String path, MSchema.ParameterHolder store) {
                reportReach(store);
                String url = store.getString("url", "");
                if (!TextUtils.isEmpty(url)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Needed because context may be a non-Activity context, such as the
                        // Application passed in by SchemaRouterActivity, and Android requires
                        // NEW_TASK to start an activity from one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // live answer home
        schema.on("liveanswer", new SchemeAction() {

            @Override
            public void perform(Context context, String path, MSchema.ParameterHolder store) {
                reportReach(store);
                ActivityNavigator.openLiveAnswerHome(context, store.getLong("liveid", 0));
            }
        });
        // guess movie game invite
        schema.on("guessmoviegamemain", new SchemeAction() {

            @Override
            public void perform(Context context, String path, MSchema.ParameterHolder store) {
                reportReach(store);
                // Both game-invite names launch the game the same way; gameInviteUrl below builds
                // only the guessmoviegamemain form.
                ActivityNavigator.launchGame(context, store.getString("inviteid", ""), store.getString("inviteruserid", ""));
            }
        });
        // ranked game invite
        schema.on("rankedgamemain", new SchemeAction() {

            @Override
            public void perform(Context context, String path, MSchema.ParameterHolder store) {
                reportReach(store);
                ActivityNavigator.launchGame(context, store.getString("inviteid", ""), store.getString("inviteruserid", ""));
            }
        });
    }

    /**
     * Public, so it can be called apart from initialize, but schema must already be set.
     */
    public static void unregisterActions() {
        schema.off("roomdetail");
        schema.off("mine");
        schema.off("fans");
        schema.off("follow");
        schema.off("sibiroomdetail");
        schema.off("chatroomdetail");
        schema.off("playback");
        schema.off("feedback");
        schema.off("home");
        schema.off("discover");
        schema.off("notification");
        schema.off("mine");
        schema.off("feeddetail");
        schema.off("userdetail");
        schema.off("moviedetail");
        schema.off("moviestar");
        schema.off("topicdetail");
        schema.off("liveroom");
        schema.off("aliauth");
        schema.off("apph5");
        schema.off("browser");
        schema.off("liveanswer");
        schema.off("guessmoviegamemain");
        schema.off("rankedgamemain");
    }

    /**
     * True when p is one of the four main-tab names; any exception while parsing is swallowed and
     * gives false.
     */
    public static boolean isTabScheme(String urlString) {
        try {
            Uri uri = Uri.parse(urlString);
            String p = uri.getQueryParameter("p");
            return TextUtils.equals(p, "home") || TextUtils.equals(p, "discover") || TextUtils.equals(p, "notification") || TextUtils.equals(p, "mine");
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isRoomScheme(String uriString) {
        boolean result = false;
        Uri uri = Uri.parse(uriString);
        String p = uri.getQueryParameter("p");
        String roomid = uri.getQueryParameter("roomid");
        if (!TextUtils.isEmpty(roomid) && !TextUtils.isEmpty(p)) {
            switch (p) {
                case "roomdetail":
                case "sibiroomdetail":
                case "chatroomdetail":
                case "liveroom":
                    result = true;
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * These builders append the id as-is, with no URL encoding, under the query key that the
     * matching handler reads.
     */
    public static String movieDetailUrl(String id) {
        return "mtlf://scheme?p=moviedetail&movieid=" + id;
    }

    public static String movieStarUrl(long id) {
        return "mtlf://scheme?p=moviestar&starid=" + id;
    }

    public static String userDetailUrl(long id) {
        return "mtlf://scheme?p=userdetail&userid=" + id;
    }

    public static String topicDetailUrl(long id) {
        return "mtlf://scheme?p=topicdetail&topicid=" + id;
    }

    public static String roomUrl(String id, int type) {
        String url = "mtlf://scheme?p=";
        switch (type) {
            case 1:
                url += "roomdetail";
                break;
            case 2:
                url += "sibiroomdetail";
                break;
            case 3:
                url += "chatroomdetail";
                break;
            case 4:
                url += "liveroom";
                break;
        }
        return url + "&roomid=" + id;
    }

    /**
     * bean must be non-null; its two fields become the query values that the guessmoviegamemain
     * handler reads.
     */
    public static String gameInviteUrl(GameInviteBean bean) {
        return "mtlf://scheme?p=guessmoviegamemain&inviteid=" + bean.inviteid + "&inviteruserid=" + bean.inviteruserid;
    }

    public static String feedDetailUrl(long feedId) {
        return "mtlf://scheme?p=feeddetail&feedid=" + feedId;
    }

    /**
     * Base for each handler registered above; doPerform is final and only forwards to perform, so
     * subclasses supply perform alone.
     */
    static abstract class SchemeAction implements MSchema.BJActionHandler {
        public final void doPerform(Context context, String path, MSchema.ParameterHolder store) {
            perform(context, path, store);
        }

        @Override
        public abstract void perform(Context context, String path, MSchema.ParameterHolder store);
    }
}
