/*
 * Checks that UserAccountImpl stores the signed-in user, so that a new instance initialized on the
 * same application reads it back. It also checks that login and logout post LoginStateChangeEvent
 * on the default EventBus. The test object subscribes itself around each test, so events holds
 * every event in the order it was posted. TestUser is a minimal UserInfo whose id and token are
 * set directly, and its class is what initialize is given for restoring the stored user.
 */
package com.dravenix.base.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.dravenix.base.bean.event.LoginStateChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {

    /**
     * Public and static with a no-argument constructor, since its class is passed to initialize.
     */
    public static class TestUser implements UserInfo {
        long id;
        String token;

        @Override
        public long getUserId() {
            return id;
        }

        @Override
        public void setToken(String token) {
            this.token = token;
        }

        @Override
        public String getToken() {
            return token;
        }

        @Override
        public void reLogin(Context context) {
        }

        @Override
        public boolean isVip() {
            return false;
        }

        @Override
        public long getVipExpireTime() {
            return 0;
        }

        @Override
        public int getVipRemainingDays() {
            return 0;
        }
    }

    /**
     * Filled by onEvent in post order: index 0 is the login and index 1 the logout.
     */
    private final List<LoginStateChangeEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(LoginStateChangeEvent event) {
        events.add(event);
    }

    @Before
    public void register() {
        // Registered before each test so that the login event is caught; unregistered afterwards
        // so test instances do not pile up on the shared default bus.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void keepsTheSignedInUserAcrossARestartAndPostsLoginState() {
        UserAccountImpl account = new UserAccountImpl();
        account.initialize(RuntimeEnvironment.getApplication(), TestUser.class);
        TestUser user = new TestUser();
        user.id = 42;
        user.token = "t-42";
        account.loginWithUserInfo(user);
        assertEquals(UserAccount.UserAccountState.LOGIN, events.get(0).state);

        // A fresh instance on the same application acts as a restart; it must read back id 42 and
        // token t-42.
        UserAccountImpl restarted = new UserAccountImpl();
        restarted.initialize(RuntimeEnvironment.getApplication(), TestUser.class);
        assertEquals(42, restarted.getCurrentUser().getUserId());
        assertEquals("t-42", restarted.getCurrentUser().getToken());

        // The code given to logout travels on the event's state and is read back with getCode,
        // here -5.
        restarted.logout(-5, "expired");
        assertEquals(UserAccount.UserAccountState.LOGOUT, events.get(1).state);
        assertEquals(-5, events.get(1).state.getCode());
        assertFalse(restarted.isLogin());
        UserAccountImpl again = new UserAccountImpl();
        again.initialize(RuntimeEnvironment.getApplication(), TestUser.class);
        // After logout a new instance finds no stored user, and getCurrentUser gives back a user
        // with id -9999.
        assertEquals(-9999, again.getCurrentUser().getUserId());
        assertNotNull(again.getCacheManager());
    }
}
