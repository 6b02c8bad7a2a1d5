/*
 * Robolectric tests of the IM chat screens reached from the main screen, driven by a RoomServer
 * that signs the user in and also acts as other users who send over their signal sockets. openMain
 * opens the main screen and waits for the IM unread count, and write sends a message as another
 * user. texts, row and menu read list rows and the image preview's dialog. One test follows the
 * conversation list into the stranger list and a chat; the other sends a line and a photo,
 * receives a line and a card, and saves the photo from the preview.
 */
package com.dravenix.lookface.ui.im;

import static com.dravenix.lookface.ui.Lists.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.im.IMManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.home.main.MainActivity;
import com.dravenix.lookface.ui.room.RoomServer;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat screens as the signed-in user reaches them from the main screen, on the IM database and the IM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {

    private RoomServer rooms;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        rooms = new RoomServer().signIn("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        // The main looper is drained before the rooms stop and the IM singleton is released.
        shadowOf(Looper.getMainLooper()).idle();
        rooms.stop();
        // The IMManager singleton is not tied to the test instance, so it is released and its user
        // provider cleared after each test.
        IMManager.getInstance().release();
        IMManager.getInstance().setUserProvider(null);
    }

    /** The main screen, once its IM has polled what came while away (10002's message, the group's, and more). */
    private void openMain(int unread) {
        ActivityNavigator.openMainHome(RuntimeEnvironment.getApplication());
        main = RoomServer.next(MainActivity.class);
        // Polls for exactly the given unread count, e.g. openMain(3) after one extra message from
        // 10003, and openMain(2) with none.
        TestServer.waitFor(() -> IMManager.getInstance().getUnreadCount() == unread);
    }

    /** What another user's app sends over its own signal socket (privateSignal 6000). */
    private void write(long from, int msgType, JSONObject body) throws Exception {
        // The message is addressed to 10001 with chatType 1, and its body is nested as a JSON
        // string inside cmdParams.
        rooms.member(from, "0").send("privateSignal", new JSONObject().put("cmdCode", 6000).put("cmdParams", new JSONObject()
                .put("from", from).put("to", 10001).put("chatType", 1).put("msgType", msgType)
                .put("body", body.toString())));
    }

    private static List<String> texts(RecyclerView list, int id) {
        // The list is laid out first so getChildCount matches the laid-out rows; the texts are per
        // child view, not per adapter item.
        laidOut(list.getRootView(), list.getId());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            // A row without the view, or with the view not VISIBLE, gives "", so positions still
            // line up, e.g. an image row gives "" for the text id.
            out.add(t == null || t.getVisibility() != View.VISIBLE ? "" : t.getText().toString());
        }
        return out;
    }

    private static ImgSaveOrShareDialog menu(ImagePreviewActivity preview) {
        // Only a dialog fragment whose view exists counts, so null is returned until the dialog is
        // shown.
        return (ImgSaveOrShareDialog) preview.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ImgSaveOrShareDialog && f.getView() != null).findFirst().orElse(null);
    }

    private static View row(RecyclerView list, int position) {
        laidOut(list.getRootView(), list.getId());
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // the access here would then throw.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void conversationListsShowUnreadCountsAndOpenTheChat() throws Exception {
        write(10003, 0, new JSONObject().put("content", "Hi, we met at the cinema"));
        // 3 unread: this message plus the 2 that the other test waits for with openMain(2).
        openMain(3);

        // the message button of the home page
        main.findViewById(R.id.frag_home_page_msg_iv).performClick();
        ConversationListActivity list = RoomServer.next(ConversationListActivity.class);
        RecyclerView chats = list.findViewById(R.id.home_chat_rv);
        TestServer.waitFor(() -> chats.getAdapter().getItemCount() == 3);
        // One unread in each of the three conversations, one of which is the strangers' entry.
        assertEquals(List.of("1", "1", "1"), texts(chats, R.id.chat_unread_tv));
        // The strangers' row is found by its name, so the test does not depend on row order.
        int strangersRow = texts(chats, R.id.chat_name_tv).indexOf(list.getString(R.string.im_stranger_conversation));

        row(chats, strangersRow).performClick();
        StrangerConversationActivity strangers = RoomServer.next(StrangerConversationActivity.class);
        RecyclerView rows = strangers.findViewById(R.id.aty_stranger_rv);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(List.of("1"), texts(rows, R.id.chat_unread_tv));
        assertEquals(List.of("Hi, we met at the cinema"), texts(rows, R.id.chat_content_tv));

        row(rows, 0).performClick();
        IMChatActivity chat = RoomServer.next(IMChatActivity.class);
        RecyclerView messages = chat.findViewById(R.id.im_chat_recycler);
        TestServer.waitFor(() -> messages.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Hi, we met at the cinema"), texts(messages, R.id.chat_item_txt_content));
        // the chat is read: only the friend's and the group's messages stay unread
        TestServer.waitFor(() -> IMManager.getInstance().getUnreadCount() == 2);
    }

    @Test
    public void chatSendsAndReceivesTextImagesAndCardsAndSavesAnImage() throws Exception {
        openMain(2);
        // as the friend's profile opens the chat
        ActivityNavigator.openIMChat(main, com.dravenix.im.ImConstants.ChatType.SingleChat, 10002);
        IMChatActivity chat = RoomServer.next(IMChatActivity.class);
        RecyclerView messages = chat.findViewById(R.id.im_chat_recycler);
        // The chat with 10002 starts with one stored message.
        TestServer.waitFor(() -> messages.getAdapter().getItemCount() == 1);

        // a line typed and sent with the enter key
        EditText box = chat.findViewById(R.id.im_chat_input_box_et);
        box.setText("Which cinema?");
        // Appending a newline sends the line, after which the box must be empty.
        box.append("\n");
        assertEquals("", box.getText().toString());
        // a photo from the album
        File photo = File.createTempFile("photo", ".png");
        // Writes a real 64x48 PNG file for the chat to send.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        chat.findViewById(R.id.im_chat_input_more_btn).performClick();
        // Idles the looper so the opened panel's pick-photo button can be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.im_chat_input_more_pick_photo).performClick();
        Intent picker;
        // Started activities are taken one by one until the picture selector's intent; any other
        // intent is skipped.
        do {
            picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        } while (picker.getComponent() == null || !PictureSelectorActivity.class.getName().equals(picker.getComponent().getClassName()));
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(new LocalMedia(photo.getPath(), 0, 1, "image/png", 64, 48));
        // Delivers the chosen photo as the picker's result, under
        // PictureConfig.EXTRA_RESULT_SELECTION.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen));
        // both reach the friend, each shown once
        TestServer.waitFor(() -> rooms.server.store().list("messages", "messages").size() == 4);
        TestServer.waitFor(() -> messages.getAdapter().getItemCount() == 3);
        // The photo row reads "", as texts gives for rows with no visible text.
        assertEquals(List.of("See you on Friday?", "Which cinema?", ""), texts(messages, R.id.chat_item_txt_content));

        // the friend answers with a line and a card of a feed
        write(10002, 0, new JSONObject().put("content", "The one by the station"));
        write(10002, 8, new JSONObject().put("name", "Night Train").put("text", "Best film this year").put("type", 1));
        // 5 items: the 3 above plus the friend's line and card, at positions 3 and 4.
        TestServer.waitFor(() -> messages.getAdapter().getItemCount() == 5);
        assertEquals("The one by the station", texts(messages, R.id.chat_item_txt_content).get(3));
        // The card's text is read from its feed footer view at index 4.
        assertEquals("Best film this year", texts(messages, R.id.item_child_fw_footer_text_tv).get(4));

        // the photo opens in the preview, and a long press saves it
        row(messages, 2).findViewById(R.id.chat_item_img_content).performClick();
        ImagePreviewActivity preview = RoomServer.next(ImagePreviewActivity.class);
        ImageView image = preview.findViewById(R.id.image_preview_iv);
        TestServer.waitFor(() -> image.getDrawable() != null);
        // The image view is given a size by hand so the touch at (50, 50) lands inside it.
        image.layout(0, 0, 480, 800);
        image.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 50, 50, 0));
        // Advancing the main looper one second with the finger still down turns the touch into a
        // long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.waitFor(() -> menu(preview) != null);
        menu(preview).getView().findViewById(R.id.dialog_im_save_tv).performClick();
        // a new picture in the device's picture store (what the JVM lets Robolectric write into it aside)
        TestServer.waitFor(() -> !shadowOf(preview.getContentResolver()).getInsertStatements().isEmpty());
        ContentValues picture = shadowOf(preview.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // Only the display name's prefix is checked.
        assertTrue(picture.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("mtime_saved_"));
    }
}
