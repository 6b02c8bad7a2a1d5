/*
 * Checks the IM network layer against a StubServer that each test starts anew. setUp reloads
 * ApiUrls after the server is up and releases the SignalManager singleton, so the signal socket
 * used by SendMessageTask is made for this server. A message is sent through SendMessageTask's
 * background step and seen arriving by counting the server's stored messages. It is then read
 * back, signed in as the other user, through ImApiRequests polling and history. Teardown drains
 * the main looper, signs out, releases the socket again, stops the server and clears the
 * "lookface.server" system property.
 */
package com.dravenix.im.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravenix.base.TestServer;
import com.dravenix.im.ImConstants;
import com.dravenix.im.MessageFactory;
import com.dravenix.im.bean.GetGroupBean;
import com.dravenix.im.bean.GetUserBean;
import com.dravenix.im.bean.IMGroupDetailBean;
import com.dravenix.im.bean.MessageBean;
import com.dravenix.im.bean.MsgContainerBean;
import com.dravenix.im.bean.UploadImageBean;
import com.dravenix.im.dao.IMUser;
import com.dravenix.im.dao.IMMessage;
import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.TestSignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/**
 * The IM's exchange with its servers as the IM classes make it (the message sent over privateSignal by
 * SendMessageTask, the HTTP requests of ImApiRequests with the signed-in user's session). What the IM keeps in the
 * user's database is IMManagerTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class ImServerTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp(0);
        // Reloaded only after the server has started, so the URLs are read while this test's
        // server is running.
        ApiUrls.reload();
        newSignalManager();
    }

    @After
    public void tearDown() throws Exception {
        // Pending main-thread work from the test runs here, while the user is still signed in and
        // the socket still open.
        shadowOf(Looper.getMainLooper()).idle();
        TestSignIn.signOut();
        // Released again after sign-out, so no connection to a stopped server carries over to the
        // next test.
        newSignalManager();
        server.stop();
        System.clearProperty("lookface.server");
    }

    /** The app's one signal socket keeps the server it was made for: ended, so that this test's stand-in gets its own. */
    private static void newSignalManager() {
        SignalManager.getInstance().release();
    }

    /**
     * The sender needs only an id. For example, user(10001) is what the receiving side later reads
     * as got.from.
     */
    private static IMUser user(long id) {
        IMUser u = new IMUser();
        u.setId(id);
        return u;
    }

    /**
     * Counts the rows the server stored in its messages list. Tests compare against a count taken
     * just before sending, so messages already on the server do not matter.
     */
    private int messagesOnServer() {
        return server.store().list("messages", "messages").size();
    }

    @Test
    public void aTextMessageSentByOneUserIsSeenByTheOther() {
        TestSignIn.signIn(server, "13800000001");
        IMMessage msg = MessageFactory.createTextMessage(10002, ImConstants.ChatType.SingleChat, "See you at the film");
        msg.setSender(user(10001));
        int before = messagesOnServer();
        // what IMManager.sendMessage hands on: the signal part of SendMessageTask
        assertNull(new SendMessageTask(new ImCacheManager(), msg).doInBackground());
        // Sending finishes asynchronously: doInBackground returns before the server stores the
        // message. This waits for exactly one new row.
        TestServer.waitFor(() -> messagesOnServer() == before + 1);
        // Signing out and back in as the second account switches the session, so the poll and
        // history below use the receiver's session.
        TestSignIn.signOut();

        TestSignIn.signIn(server, "13800000002");
        // Passing null for every argument polls without a starting message id. The newest message
        // is taken as the last one in the list.
        MsgContainerBean polled = ImApiRequests.pollMessages(null, null, null, null);
        MessageBean got = polled.msgs.get(polled.msgs.size() - 1);
        assertEquals(10001, got.from);
        assertEquals(10002, got.to);
        assertEquals(ImConstants.MessageType.TXT.getValue(), got.msgType);
        assertTrue(got.body, got.body.contains("See you at the film"));

        MsgContainerBean history = ImApiRequests.fetchMessageHistory(null, "10001", null, 20, 1);
        // The history of the chat with user 10001 ends in the same msgId the poll returned, so
        // both endpoints report the same stored message.
        assertEquals(got.msgId, history.msgs.get(history.msgs.size() - 1).msgId);
        // no chat message after the newest one (the groups' messages come with their own last ids)
        assertTrue(ImApiRequests.pollMessages(got.msgId, null, null, null).msgs.stream()
                .allMatch(m -> m.chatType == ImConstants.ChatType.GroupChat.getValue()));
    }

    @Test
    public void anImageIsUploadedAndServedBack() throws Exception {
        TestSignIn.signIn(server, "13800000001");
        File file = File.createTempFile("image", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        UploadImageBean uploaded = ImApiRequests.uploadImage(file.getPath(), 4, 1);
        // A code of 1 is the reply the test expects for a successful upload.
        assertEquals(1, uploaded.code);
        // The returned URL lies under the server's /files/ path, and that URL goes straight into
        // the image message below.
        assertTrue(uploaded.imageUrl.startsWith(server.url() + "/files/"));
        IMMessage msg = MessageFactory.createImageMessage(10002, ImConstants.ChatType.SingleChat, uploaded.imageUrl, 4, 1);
        msg.setSender(user(10001));
        int before = messagesOnServer();
        assertNull(new SendMessageTask(new ImCacheManager(), msg).doInBackground());
        TestServer.waitFor(() -> messagesOnServer() == before + 1);
        file.delete();
    }

    @Test
    public void usersAndGroupsLoadForTheSignedInUserOnly() {
        // This runs before any sign-in; without a session the group list answers with code 703
        // instead of a list.
        assertEquals(703, ImApiRequests.fetchGroupList().code);

        TestSignIn.signIn(server, "13800000001");
        GetGroupBean groups = ImApiRequests.fetchGroupList();
        // The first group of the signed-in user is the seeded group 1301, whose detail and name
        // are checked next.
        assertEquals(1301, groups.list.get(0).groupId);
        IMGroupDetailBean group = ImApiRequests.fetchGroupDetail(1301L);
        assertEquals("Night Train fans", group.groupName);
        GetUserBean other = ImApiRequests.fetchUserInfo(10002L);
        assertEquals(10002, other.userInfo.id);
    }
}
