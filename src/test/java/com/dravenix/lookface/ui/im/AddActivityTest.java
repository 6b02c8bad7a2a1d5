/*
 * Robolectric test of the add screen for a user signed in by a JUnit rule. It registers QQ's
 * package name, opens the screen by class, and waits for the invite content to load. It then
 * checks the title and link that the QQ invite passed to ShareSDK, and checks that the
 * create-group row opens group creation and finishes the add screen.
 */
package com.dravenix.lookface.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.user.TestSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

/** The add screen: nothing in the app starts it (no starter names it), so it is opened by its class here. */
@RunWith(RobolectricTestRunner.class)
public class AddActivityTest {

    @Rule
    public final TestSession.SignedIn session = new TestSession.SignedIn("13800000001");

    @Test
    public void invitesByQqWithTheUsersLinkAndOpensGroupCreation() {
        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        // QQ's package is registered with Robolectric's package manager before setup() builds the
        // screen on the next line.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qqApp);
        AddActivity add = Robolectric.buildActivity(AddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddActivity.class)).setup().get();
        // the invite's content has come when the loading view goes
        TestServer.waitFor(() -> add.findViewById(R.id.m_act_base_loading_view).getVisibility() == View.GONE);

        add.findViewById(R.id.act_add_qq_friend_rl).performClick();
        // The share parameters are read back from ShareSDK's QQ platform object after the click.
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        assertEquals("Lin invites you", qq.getLastShareParams().get("title"));
        // The link must end with the user's id, the server's avatar URL encoded with URLEncoder,
        // and the nickname.
        assertTrue(String.valueOf(qq.getLastShareParams().get("titleUrl")).endsWith("/invite?userid=10001&icon="
                + java.net.URLEncoder.encode(session.server.url() + "/img/avatar1.png") + "&nickname=Lin"));
        // the share stand-in has no client to share with: its error is shown
        assertEquals("QQ client not available", ShadowToast.getTextOfLatestToast());
        // Runs the main-thread work queued by the share before the next click.
        shadowOf(Looper.getMainLooper()).idle();

        add.findViewById(R.id.act_add_create_group_rl).performClick();
        // Creating a group starts CreateGroupActivity, and the add screen finishes itself, as
        // isFinishing shows.
        assertEquals(CreateGroupActivity.class.getName(), TestSession.nextScreen().getComponent().getClassName());
        assertTrue(add.isFinishing());
    }
}
