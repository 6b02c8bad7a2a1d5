package com.dravenix.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.dravenix.base.TestServer;
import com.dravenix.im.ImConstants.ChatType;
import com.dravenix.im.ImConstants.SendStatus;
import com.dravenix.im.dao.Conversation;
import com.dravenix.im.dao.IMUser;
import com.dravenix.im.dao.DaoMaster;
import com.dravenix.im.dao.Group;
import com.dravenix.im.dao.IMMessage;
import com.dravenix.im.models.IMTxtMessageBody;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.ui.home.main.MainActivity;
import com.dravenix.lookface.ui.room.RoomServer;
import com.dravenix.lookface.user.TestSession;
import com.dravenix.lookface.user.UserSession;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.json.JSONObject;
import org.junit.Test;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The IM as the main screen starts it for the signed-in user: its database (greenDAO), the stand-in's messages,
 * sends over the signal socket and the answers that change each message's status.
 */
@RunWith(RobolectricTestRunner.class)
public class IMManagerTest {

    private RoomServer rooms;

    private final List<IMMessage> received = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        rooms = new RoomServer().signIn("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        rooms.stop();
        IMManager.getInstance().release();
        IMManager.getInstance().setUserProvider(null);
    }

    /** The main screen binds the IM to the signed-in user (MainActivity.initViews). */
    private IMManager start() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openMainHome(app);
        RoomServer.next(MainActivity.class);
        IMManager im = IMManager.getInstance();
        im.addMessageListListener(received::addAll);
        return im;
    }

    private static <T> T await(java.util.function.Consumer<java.util.function.Consumer<T>> call) {
        Object[] out = {null};
        boolean[] done = {false};
        call.accept(v -> {
            out[0] = v;
            done[0] = true;
        });
        TestServer.waitFor(() -> done[0]);
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }

    private IMMessage sent(IMManager im, IMMessage msg, SendStatus expected) {
        im.sendMessage(msg);
        TestServer.waitFor(() -> msg.getMessageId() != null && im.findMessage(msg.getMessageId()).getStatus() == expected);
        return im.findMessage(msg.getMessageId());
    }

    @Test
    public void messagesGoBothWaysThroughTheUsersDatabase() throws Exception {
        IMManager im = start();
        // the signal socket signs in, and the IM polls what came while away (10002's message and the group's)
        TestServer.waitFor(() -> im.getUnreadCount() == 2);
        List<Conversation> chats = await(cb -> im.loadSessions(cb::accept));
        assertEquals(2, chats.size());
        assertTrue(IMManagerTest.<List<Conversation>>await(cb -> im.loadStrangerSessions(cb::accept)).isEmpty());

        // a text, then an image, to user 10002: kept, sent, acknowledged
        IMMessage text = sent(im, MessageFactory.createTextMessage(10002, ChatType.SingleChat, "See you at the film"),
                SendStatus.SEND_SUCC);
        assertEquals("See you at the film", ((IMTxtMessageBody) text.getBody()).getContent());
        File png = File.createTempFile("chat", ".png");
        Files.write(png.toPath(), new byte[]{1, 2, 3, 4});
        IMMessage image = sent(im, MessageFactory.createImageMessage(10002, ChatType.SingleChat, png.getPath(), 4, 1),
                SendStatus.SEND_SUCC);
        assertTrue(image.getContent(), image.getContent().contains(rooms.server.url() + "/files/"));
        // the stand-in refuses a message to someone it does not know
        sent(im, MessageFactory.createTextMessage(99999, ChatType.SingleChat, "Hello?"), SendStatus.SEND_FAIL);
        // offline, a message fails at once; the chat sends it again once online
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        IMMessage offline = sent(im, MessageFactory.createTextMessage(10002, ChatType.SingleChat, "Tickets?"),
                SendStatus.SEND_FAIL);
        RoomServer.onWifi();
        offline.setStatus(SendStatus.SENDING);
        im.resendMessage(offline);
        TestServer.waitFor(() -> im.findMessage(offline.getMessageId()).getStatus() == SendStatus.SEND_SUCC);

        // 10002 sees the text; 10003, whom the user does not follow, writes from its own app: pushed, polled,
        // counted unread in the strangers' list
        JSONObject seen = RoomServer.call(rooms.server, 10002, "/msg/polling");
        assertTrue(seen.toString().contains("See you at the film"));
        RoomServer.Member other = rooms.member(10003, "0");
        received.clear();
        other.send("privateSignal", new JSONObject().put("cmdCode", 6000).put("cmdParams", new JSONObject()
                .put("from", 10003).put("to", 10001).put("chatType", 1).put("msgType", 0).put("body", "{\"content\":\"OK\"}")));
        TestServer.waitFor(() -> !received.isEmpty());
        assertEquals("OK", ((IMTxtMessageBody) received.get(0).getBody()).getContent());
        assertEquals(3, im.getUnreadCount());
        List<Conversation> strangers = await(cb -> im.loadStrangerSessions(cb::accept));
        assertEquals(10003L, (long) strangers.get(0).getTargetId());
        assertEquals(1, (int) strangers.get(0).getUnreadCount());

        List<IMMessage> history = await(cb -> im.loadHistory(10002, ChatType.SingleChat, cb::accept));
        assertEquals(4, history.size());
        assertEquals(text.getMessageId(), history.get(1).getMessageId());
        // opening the chat clears its unread count
        im.setChatTypeState(ChatType.SingleChat, 10002);
        TestServer.waitFor(() -> im.getUnreadCount() == 2);
        im.clearChatTypeState(ChatType.SingleChat, 10002);

        IMUser user = await(cb -> im.loadUserData(10002L, cb::accept));
        assertEquals(10002L, (long) user.getId());
        Group group = await(cb -> im.loadGroupData(1301L, cb::accept));
        assertEquals("Night Train fans", group.getName());

        // 10002 makes a group with the user, who learns of it (signal 6002), and writes in it; the polled batch's
        // group is stored, so that it is known when the IM starts anew, before the group list comes
        long made = RoomServer.call(rooms.server, 10002, "/group/create?groupName=Friday&invitees=10001")
                .getJSONObject("data").getLong("groupId");
        TestServer.waitFor(() -> im.findGroup(made) != null);
        received.clear();
        rooms.member(10002, "0").send("privateSignal", new JSONObject().put("cmdCode", 6000).put("cmdParams", new JSONObject()
                .put("from", 10002).put("to", made).put("chatType", 2).put("msgType", 0).put("body", "{\"content\":\"Hi all\"}")));
        TestServer.waitFor(() -> !received.isEmpty());
        im.release();
        assertEquals("Friday", im.findGroup(made).getName());
        // renamed (ChangeGroupNameActivity), the group's row holds the new name
        im.updateSessionDraft(made, "Saturday");
        TestServer.waitFor(() -> "Saturday".equals(im.findGroup(made).getName()));
    }

    /** Signed out, then signed in as another user while the main screen stays: the IM sends as the new user. */
    @Test
    public void aUserSignedInAfterAnotherSignedOutSendsAsThemself() {
        IMManager im = start();
        UserSession.logout(RuntimeEnvironment.getApplication());
        TestSession.signIn(rooms.server, "13800000002");
        EventPoster.postLoginSuccess();
        IMMessage msg = MessageFactory.createTextMessage(10001, ChatType.SingleChat, "Hello");
        im.sendMessage(msg);
        assertEquals(10002L, (long) msg.getSender().getId());
    }

    /** An install whose IM database is of version 52 (older conversation and message tables) takes this version's. */
    @Test
    public void aVersion52DatabaseIsUpgradedAndShowsTheMessages() {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("im_10001.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        DaoMaster.createAllTables(new StandardDatabase(db), false);
        db.execSQL("ALTER TABLE IMUSER DROP COLUMN USER_CERT_TYPE");
        for (String table : new String[]{"IMCONVERSATION", "IMMESSAGE"}) {
            db.execSQL("DROP TABLE " + table);
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY)");
        }
        db.setVersion(52);
        db.close();
        IMManager im = start();
        TestServer.waitFor(() -> im.getUnreadCount() == 2);
    }
}
