/*
 * Tests binding a phone number to a third-party account. setUp clears the static session user,
 * starts a stub server and reloads the API URLs. The test then opens the bind screen with a
 * prepared third-party bean, asks for an SMS code, types the code the server stored and submits.
 * The screen must finish with user 10003 signed in. Tear-down logs out, stops the server and
 * clears the lookface.server system property.
 */
package com.dravenix.lookface.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.user.bean.ThirdLoginInnerBean;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The session user is static, so without this a user left by another test would still be
        // current.
        UserSession.getInstance().setCurrentUser(null);
        server = StubServer.startForApp(0);
        ApiUrls.reload();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        // the stored user outlives this application in the tests' process: sign out as the app does
        UserSession.logout(RuntimeEnvironment.getApplication());
        server.stop();
        System.clearProperty("lookface.server");
    }

    @Test
    public void bindsAPhoneToTheThirdPartyAccount() {
        // what LoginActivity hands on when the server answers a QQ sign-in with code 12
        ThirdLoginInnerBean bean = new ThirdLoginInnerBean();
        bean.setUid("qq-open-id");
        bean.setAccessToken("qq-token");
        bean.setPlatformId("2");
        bean.setUserName("qq user");
        bean.setGender("3");
        ActivityNavigator.openBindPhone(RuntimeEnvironment.getApplication(), bean);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.act_bind_phone_number_et)).setText("13800000003");
        activity.findViewById(R.id.act_bind_phone_get_code_tv).performClick();
        // A stored code shows the request reached the server. The second wait lets the get-code
        // button become enabled again before the code is typed.
        TestServer.waitFor(() -> server.store().lastSmsCode("13800000003") != null);
        TestServer.waitFor(() -> activity.findViewById(R.id.act_bind_phone_get_code_tv).isEnabled());
        ((EditText) activity.findViewById(R.id.act_bind_phone_code_et)).setText(server.store().lastSmsCode("13800000003"));
        activity.findViewById(R.id.act_bind_phone_btn).performClick();
        // The activity finishing marks the bind as done, and the session must then hold user
        // 10003.
        TestServer.waitFor(activity::isFinishing);

        assertTrue(UserSession.isLoggedIn());
        assertEquals(10003, UserSession.getInstance().getUserId());
    }
}
