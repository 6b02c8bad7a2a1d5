package com.dravenix.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravenix.base.TestServer;
import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.cache.MCacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    public static class UserBean extends MBaseBean {
        public String name;
        public int count;
    }

    static class Api extends BaseApi {
        @Override
        protected String host() {
            return "https://party-api.example";
        }

        void user(Map<String, String> params, NetworkManager.NetworkListener<UserBean> l) {
            get(this, "/user", params, UserBean.class, l);
        }

        void rename(Map<String, String> params, NetworkManager.NetworkListener<UserBean> l) {
            post(this, "/rename", params, UserBean.class, l);
        }

        void cached(NetworkManager.NetworkListener<UserBean> l) {
            getWithCacheTime(this, "/cached", null, UserBean.class, l, 60000);
        }
    }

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

    private TestServer server;
    private final AtomicInteger cachedHits = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = new TestServer()
                .route("/user", r -> TestServer.Answer.json("{\"code\":1,\"showMsg\":\"ok\",\"data\":{\"name\":\"ann\",\"count\":3}}"))
                .route("/rename", r -> TestServer.Answer.json("{\"code\":4,\"showMsg\":\"need image code\",\"data\":{\"name\":\"img\"}}"))
                .route("/cached", r -> TestServer.Answer.json("{\"code\":1,\"showMsg\":\"\",\"data\":{\"count\":" + cachedHits.incrementAndGet() + "}}"));
        System.setProperty(NetworkManager.SERVER_PROPERTY, server.url());
        MCacheManager.DEFAULT.initialize(RuntimeEnvironment.getApplication());
        NetworkManager.getInstance().initialize(RuntimeEnvironment.getApplication(), "https://party-api.example", null);
        NetworkManager.getInstance().setCommonHeaders(Collections.singletonMap("X-Client", "lookface-android"));
    }

    @After
    public void tearDown() {
        System.clearProperty(NetworkManager.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void getParsesTheBeanAndSendsCommonHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "7");
        Result<UserBean> result = new Result<>();
        new Api().user(params, result);
        TestServer.waitFor(() -> result.done);

        assertNull(result.error);
        assertEquals("ann", result.data.name);
        assertEquals(3, result.data.count);
        assertEquals("ok", result.msg);
        TestServer.Request request = server.last("/user");
        assertEquals("GET", request.method);
        assertEquals("userId=7", request.query);
        assertEquals("lookface-android", request.header("X-Client"));
        assertEquals("party-api.example", request.header(NetworkManager.HEADER_ORIGINAL_HOST));
    }

    @Test
    public void serverErrorCodeAndNetworkFailureBecomeNetworkException() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("name", "bob");
        Result<UserBean> result = new Result<>();
        new Api().rename(params, result);
        TestServer.waitFor(() -> result.done);
        assertEquals("POST", server.last("/rename").method);
        assertEquals("name=bob", server.last("/rename").body);
        assertEquals(4, result.error.getCode());
        assertEquals("need image code", result.msg);
        assertEquals("img", result.error.getData().name);

        server.stop();
        Result<UserBean> offline = new Result<>();
        new Api().user(null, offline);
        TestServer.waitFor(() -> offline.done);
        assertEquals(NetworkException.CODE_NETWORK, offline.error.getCode());
        assertNull(offline.data);
    }

    @Test
    public void cachedGetIsAnsweredFromTheCache() {
        Result<UserBean> first = new Result<>();
        new Api().cached(first);
        TestServer.waitFor(() -> first.done);
        Result<UserBean> second = new Result<>();
        new Api().cached(second);
        TestServer.waitFor(() -> second.done);

        assertEquals(1, cachedHits.get());
        assertNotNull(second.data);
        assertEquals(1, second.data.count);
        assertTrue(second.error == null);
    }
}
