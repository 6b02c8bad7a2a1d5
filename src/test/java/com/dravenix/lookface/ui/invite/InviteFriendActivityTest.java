/*
 * Opens the invite screen for a signed-in user, waits for its QR code image to load, then taps
 * invite and works the share dialog's platform grid. Choosing WeChat without that app installed
 * only shows a toast and keeps the dialog open. Choosing QQ, made to look installed through the
 * package manager shadow, hands ShareSDK a link that carries the inviter's id and closes the
 * dialog.
 */
package com.dravenix.lookface.ui.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.ImageView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.user.TestSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {

    /**
     * The rule signs this number in before each test; the signed-in user's id later appears in the
     * shared link as userid=10001.
     */
    @Rule
    public final TestSession.SignedIn session = new TestSession.SignedIn("13800000001");

    @Test
    public void showsTheInviteCodeAndHandsItToQQButNotToAMissingWeChat() {
        ActivityNavigator.openInviteFriend(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        InviteFriendActivity activity = Robolectric.buildActivity(InviteFriendActivity.class, intent).setup().get();
        ImageView code = activity.findViewById(R.id.invite_friend_qr_code);
        // The QR image is set only once the code has loaded, so the test waits for a drawable
        // before going on.
        TestServer.waitFor(() -> code.getDrawable() != null);

        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        // Registering a package under this name makes QQ count as installed, while WeChat stays
        // absent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qqApp);
        activity.findViewById(R.id.invite_friend_now_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView platforms = dialog.findViewById(R.id.gv_share);
        // WeChat, QQ, Weibo; WeChat is not installed here: the dialog stays
        platforms.performItemClick(null, 0, 0);
        assertEquals(activity.getString(R.string.tx_no_wechat_installed), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // QQ gets the invite link with the inviter in it and the dialog closes; the share stand-in's QQ
        // fails, so no "invite sent" is told
        platforms.performItemClick(null, 1, 1);
        TestServer.waitFor(() -> !dialog.isShowing());
        // ShareSDK keeps the parameters of QQ's last share; the link is read from titleUrl, and
        // the message argument prints the link if the check fails.
        String link = (String) ShareSDK.getPlatform(QQ.NAME).getLastShareParams().get("titleUrl");
        assertTrue(link, link.contains("userid=10001"));
        // The latest toast still has the WeChat text, which is how the test shows that the QQ
        // attempt added no toast of its own.
        assertEquals(activity.getString(R.string.tx_no_wechat_installed), ShadowToast.getTextOfLatestToast());
    }
}
