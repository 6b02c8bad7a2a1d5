/*
 * Static helpers for invite flows. Some react to share results with analytics and a toast; others
 * add the logged-in user's id, avatar and nickname, plus room data, as query parameters to a share
 * URL.
 */
package com.dravenix.lookface.ui.personal.invite;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.AnalyticsTracker;

import java.net.URLEncoder;

public class InviteUtils {

    public static void sendInviteOrNotify(Context context, int roomType, String roomId, boolean isPublic, SharePlatform platform, MErrorModel error) {
        Resources res = context.getResources();

        // An error code of 0 counts as success, and any other code does nothing; error must not be
        // null. A success with SharePlatform.UNKNOWN opens the likes list for picking in-site
        // friends instead of tracking.
        if (error.code == 0) {
            if (platform == SharePlatform.UNKNOWN) {
                ActivityNavigator.openMyLikes(context, roomType, roomId, isPublic);
            } else {
                AnalyticsTracker.trackShareRoom(context, platform.getType());
                MToastUtils.showShortToast(context, res.getString(R.string.invite_already_sent));
            }
        }
    }

    public static void notifyInviteSent(Context context, SharePlatform platform, MErrorModel error) {
        Resources res = context.getResources();
        // Uses the same success test as above, but UNKNOWN results are ignored here and the event
        // is tracked as an app share.
        if (error.code == 0 && platform != SharePlatform.UNKNOWN) {
            AnalyticsTracker.trackShareApp(context, platform.getType());
            MToastUtils.showShortToast(context, res.getString(R.string.invite_already_sent));
        }
    }

    public static String appendUserInfo(String url) {
        boolean isLogin = UserSession.isLoggedIn();

        if (isLogin) {
            String userIcon = TextUtils.isEmpty(UserSession.getInstance().getCurrentUser().userInfo.avatarUrlPic) ? "" : UserSession.getInstance().getCurrentUser().userInfo.avatarUrlPic;
            String userName = TextUtils.isEmpty(UserSession.getInstance().getCurrentUser().userInfo.nickname) ? "" : UserSession.getInstance().getCurrentUser().userInfo.nickname;
            String userId = String.valueOf(UserSession.getInstance().getCurrentUser().userInfo.id);
            // all checks look at the url as it was passed in
            String original = url;
            // Example: for user 42 with no avatar, "/share" becomes
            // "/share?userid=42&icon=&nickname=" followed by the encoded nickname. Each check is a
            // plain substring test on the whole url.
            url += original.contains("?") ? "&" : "?";
            url += original.contains("userid") ? "" : "userid=" + URLEncoder.encode(userId);
            url += original.contains("icon") ? "" : "&icon=" + URLEncoder.encode(userIcon);
            url += original.contains("nickname") ? "" : "&nickname=" + URLEncoder.encode(userName);
        }
        return url;
    }

    public static String appendRoomInfo(String url, String roomId, String wxUrl) {
        // Adds "&roomid=" after whatever appendUserInfo returns; wxUrl is appended only when
        // TextUtils.isEmpty finds it neither null nor zero length.
        url = appendUserInfo(url);
        url += "&roomid=" + URLEncoder.encode(roomId);

        if (!TextUtils.isEmpty(wxUrl)) {
            url += "&url=" + URLEncoder.encode(wxUrl);
        }

        return url;
    }
}
