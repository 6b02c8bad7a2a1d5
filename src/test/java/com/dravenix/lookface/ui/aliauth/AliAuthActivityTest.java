/*
 * Drives the identity-check screen under Robolectric against a local StubServer with one signed-in
 * user. setUp clears any current user, starts the server, re-reads the API URLs and signs in. It
 * then builds the screen from the intent that ActivityNavigator starts from a plain caller
 * activity. One test follows a submit through the download offer and the return through the app's
 * scheme to the failed state and the "passed" result extra. The other checks that a bad name or
 * number is refused by a toast before any dialog opens.
 */
package com.dravenix.lookface.ui.aliauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.TestSignIn;
import com.dravenix.lookface.user.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AliAuthActivityTest {

    private StubServer server;
    private ActivityController<AliAuthActivity> controller;
    private AliAuthActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clearing the current user first keeps a user left by an earlier test out of this one's
        // sign-in.
        UserSession.getInstance().setCurrentUser(null);
        server = StubServer.startForApp(0);
        // The URLs are read again after the server has started, so the screen's requests reach
        // this server and not an address read before it.
        ApiUrls.reload();
        TestSignIn.signIn(server, "13800000001");
        // the screen that asks for the check before a live room is created
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Taking the intent the navigator actually started gives the screen the same extras the
        // app passes, rather than an intent built by hand.
        ActivityNavigator.openAliAuth(caller, 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(AliAuthActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Idling first lets callbacks already posted to the main looper run while the session and
        // server still exist.
        shadowOf(Looper.getMainLooper()).idle();
        // the stored user outlives this application in the tests' process: sign out as the app does
        UserSession.logout(RuntimeEnvironment.getApplication());
        server.stop();
        // The property is cleared so a later test's ApiUrls.reload does not read this test's
        // value.
        System.clearProperty("lookface.server");
    }

    /**
     * Sets both fields and taps submit, so each call runs the screen's own validation on exactly
     * these two strings.
     */
    private void submit(String name, String number) {
        ((EditText) activity.findViewById(R.id.act_ali_auth_input_name_et)).setText(name);
        ((EditText) activity.findViewById(R.id.act_ali_auth_input_number_et)).setText(number);
        activity.findViewById(R.id.act_ali_auth_input_auth_tv).performClick();
        // ButterKnife takes the next click only after the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCheckIsNotPassed() {
        submit("张三", "11010519491231002X");
        // no Alipay app here: the screen offers its website
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("是否下载并安装支付宝完成认证?",
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        // Dismissing the offer leaves the scheme return as the only thing driving the screen from
        // here.
        offer.dismiss();

        // Alipay comes back through the app's scheme with the outcome; the stand-in verifies no one
        controller.newIntent(new Intent(activity, AliAuthActivity.class).putExtra("params", "biz").putExtra("signs", "s"));
        View failed = activity.findViewById(R.id.act_ali_auth_input_auth_failed_ll);
        TestServer.waitFor(() -> failed.getVisibility() == View.VISIBLE);
        activity.onBackPressed();
        // The default is true, so only an explicit false extra satisfies the assert; a missing
        // extra would fail it.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("passed", true));
        assertEquals(false, UserSession.getInstance().getCurrentUser().userInfo.needAuthentication);
    }

    @Test
    public void refusesABadNameOrIdNumber() {
        // A one-character name is refused, and the toast text is read right after the click.
        submit("张", "11010519491231002X");
        assertEquals("姓名字数需大于两个字符", ShadowToast.getTextOfLatestToast());
        // A five-digit number is refused in the same way, with its own toast.
        submit("张三", "12345");
        assertEquals("身份证不符合要求，请重新输入", ShadowToast.getTextOfLatestToast());
        // After idling, no dialog exists, which shows that neither refused submit reached the step
        // that opens the download offer.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
