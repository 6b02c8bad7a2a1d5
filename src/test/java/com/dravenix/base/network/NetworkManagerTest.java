/*
 * Exercises NetworkManager and BaseApi against a local stub server. It covers a GET with common
 * headers parsed into a bean, a server error code and a connection failure turned into
 * NetworkException, a cached GET answered while the server is down, and two cancel races. Each
 * listener writes into a Result, whose done flag TestServer.waitFor polls while running the main
 * looper.
 */
package com.dravenix.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravenix.base.TestServer;
import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.cache.MCacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    public static class UserBean extends MBaseBean {
        public Info userInfo;

        public static class Info {
            public long id;
            public String nickname;
        }
    }

    /** Built while its answer is parsed, after the OkHttp thread has checked the call; it waits there for the cancel. */
    public static class SlowBean extends MBaseBean {
        /**
         * The latches are static and count down only once, so only the first SlowBean built per
         * class load pauses; PARSING tells the test that parsing has begun, and CANCELLED releases
         * it.
         */
        static final CountDownLatch PARSING = new CountDownLatch(1);
        static final CountDownLatch CANCELLED = new CountDownLatch(1);

        public SlowBean() throws InterruptedException {
            PARSING.countDown();
            CANCELLED.await(10, TimeUnit.SECONDS);
        }
    }

    static class UserApi extends BaseApi {
        @Override
        protected String host() {
            return "https://party-user-api.example";
        }

        void me(NetworkManager.NetworkListener<UserBean> l) {
            get(this, "/getuser/getcurrentuserinfo.api", null, UserBean.class, l);
        }

        void user(long id, NetworkManager.NetworkListener<UserBean> l) {
            // The cache time of 60000 is what lets cachedGetIsAnsweredFromTheCache get its second
            // answer with the server stopped.
            getWithCacheTime(this, "/getuser/getuserinfobyid.api", Collections.singletonMap("userId", String.valueOf(id)),
                    UserBean.class, l, 60000);
        }

        void rename(String name, NetworkManager.NetworkListener<String> l) {
            post(this, "/updateuser/modifynickname.api", Collections.singletonMap("nickname", name), String.class, l);
        }
    }

    /**
     * Keeps the last callback's values; done is set last in both callbacks, so it marks a finished
     * call.
     */
    static class Result<T> implements NetworkManager.NetworkListener<T> {
        T data;
        NetworkException<T> error;
        String msg;
        boolean done;

        @Override
        public void onSuccess(T result, String showMsg) {
            data = result;
            msg = showMsg;
            done = true;
        }

        @Override
        public void onFailure(NetworkException<T> e, String showMsg) {
            error = e;
            msg = showMsg;
            done = true;
        }
    }

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start(0);
        // The stub starts first so its url can go into SERVER_PROPERTY before NetworkManager is
        // initialised, and the cache is set up before any cached GET.
        System.setProperty(NetworkManager.SERVER_PROPERTY, server.url());
        MCacheManager.DEFAULT.initialize(RuntimeEnvironment.getApplication());
        NetworkManager.getInstance().initialize(RuntimeEnvironment.getApplication(), "https://party-api.example", null);
    }

    @After
    public void tearDown() {
        System.clearProperty(NetworkManager.SERVER_PROPERTY);
        // Common headers are reset so a token set by one test does not carry into the next.
        NetworkManager.getInstance().setCommonHeaders(null);
        server.stop();
    }

    @Test
    public void getWithTheCommonHeadersParsesTheBean() {
        Map<String, String> headers = new HashMap<>();
        // The value from signIn(10001) goes out as the common token header, and the answer must
        // then be user 10001.
        headers.put("token", server.store().signIn(10001));
        NetworkManager.getInstance().setCommonHeaders(headers);
        Result<UserBean> result = new Result<>();
        new UserApi().me(result);
        TestServer.waitFor(() -> result.done);

        assertNull(result.error);
        assertEquals(10001, result.data.userInfo.id);
        assertEquals("Lin", result.data.userInfo.nickname);
    }

    @Test
    public void serverErrorCodeAndNetworkFailureBecomeNetworkException() {
        Result<String> result = new Result<>();
        new UserApi().rename("bob", result);
        TestServer.waitFor(() -> result.done);
        // Renaming with no token set gets code 703, and the message given to onFailure equals the
        // exception's message.
        assertEquals(703, result.error.getCode());
        assertEquals(result.error.getMessage(), result.msg);

        // With the server stopped the next request cannot connect, so it must fail with
        // CODE_NETWORK and no data.
        server.stop();
        Result<UserBean> offline = new Result<>();
        new UserApi().user(10002, offline);
        TestServer.waitFor(() -> offline.done);
        assertEquals(NetworkException.CODE_NETWORK, offline.error.getCode());
        assertNull(offline.data);
    }

    @Test
    public void cachedGetIsAnsweredFromTheCache() {
        Result<UserBean> first = new Result<>();
        new UserApi().user(10001, first);
        TestServer.waitFor(() -> first.done);
        assertEquals("Lin", first.data.userInfo.nickname);

        // The second call can only succeed from the cache, since nothing is listening any more.
        server.stop();
        Result<UserBean> second = new Result<>();
        new UserApi().user(10001, second);
        TestServer.waitFor(() -> second.done);
        assertNull(second.error);
        assertEquals("Lin", second.data.userInfo.nickname);
    }

    @Test
    public void cancelDropsAFailureAlreadyHandedToTheMainThread() {
        UserApi api = new UserApi();
        Result<String> result = new Result<>();
        shadowOf(Looper.getMainLooper()).idle();
        api.rename("bob", result);
        // the server's refusal (not signed in) is posted to the main thread, which has not run it yet
        long end = System.currentTimeMillis() + 30000;
        // Spins until the main looper has a pending message, meaning the failure is queued but has
        // not run, with a 30000 ms limit.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        // Cancelling before the idle must drop the queued callback, so done stays false.
        api.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(result.done);
    }

    @Test
    public void cancelDropsAnAnswerThatWasBeingParsed() throws Exception {
        Object tag = new Object();
        Result<SlowBean> result = new Result<>();
        NetworkManager.getInstance().get(tag, "https://party-user-api.example/getuser/getuserinfobyid.api",
                Collections.singletonMap("userId", "10001"), SlowBean.class, result);
        // Once the bean constructor is running, cancel(tag) arrives mid-parse; counting down
        // CANCELLED then lets the parse finish.
        assertTrue(SlowBean.PARSING.await(30, TimeUnit.SECONDS));
        NetworkManager.getInstance().cancel(tag);
        SlowBean.CANCELLED.countDown();
        // The private mClient field is read by reflection to wait until OkHttp's dispatcher has no
        // running call, so the parse and any delivery attempt are over before done is checked.
        OkHttpClient client = ReflectionHelpers.getField(NetworkManager.getInstance(), "mClient");
        TestServer.waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        assertFalse(result.done);
    }
}
