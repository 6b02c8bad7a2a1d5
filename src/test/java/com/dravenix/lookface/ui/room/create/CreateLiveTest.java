/*
 * Exercises the create-live form end to end: a room type tab is chosen, a name typed, and a cover
 * picked through a simulated gallery result. Starting then finishes the form's activity and opens
 * a LivePermissionCheckActivity with the new room's number in its "room_num" extra. The create
 * helper performs this path, and room() looks the room up in the stub server's store by that
 * number so the tests can check title, type and cover. One test follows a personal show into
 * LiveActivity and waits for its HostFragment. Another marks a user as needing verification and
 * walks the real-name page to a refused result.
 */
package com.dravenix.lookface.ui.room.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dravenix.base.TestServer;
import com.dravenix.live.ui.host.HostFragment;
import com.dravenix.live.ui.live.LiveActivity;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.aliauth.AliAuthActivity;
import com.dravenix.lookface.ui.room.RoomServer;
import com.dravenix.lookface.ui.room.chat.LivePermissionCheckActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CreateLiveTest {

    private RoomServer stand;

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        stand.stop();
    }

    @Test
    public void liveChatRoomIsCreatedWithACoverAndATitle() throws Exception {
        stand = new RoomServer().signIn("13800000001");
        LivePermissionCheckActivity check = create(R.id.frag_create_room_chat_tv, "Sunday chat");
        JsonObject room = room(check);
        assertEquals("Sunday chat", room.get("title").getAsString());
        // The chat tab yields roomType 3; the personal show tab in the next test yields 4.
        assertEquals(3, room.get("roomType").getAsInt());
        // The uploaded cover is expected back as a path under /files/ on the stub server.
        assertTrue(room.get("cover").getAsString().contains("/files/"));
    }

    @Test
    public void aPersonalShowOpensTheLiveRoomWithItsHostOnCamera() throws Exception {
        stand = new RoomServer().signIn("13800000001");
        // Granted up front, since the live room opened after creation uses the camera and
        // microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        LivePermissionCheckActivity check = create(R.id.frag_create_room_personal_show_tv, "Evening show");
        assertEquals(4, room(check).get("roomType").getAsInt());
        // a room of type 4 is the live room: its creator hosts it
        LiveActivity live = RoomServer.next(LiveActivity.class);
        // Waits until a HostFragment is attached and has created its view; checking host(live) for
        // null first keeps getView from being called on null.
        TestServer.waitFor(() -> host(live) != null && host(live).getView() != null);
    }

    /** Fills the form as the user does (type tab, name, cover from the gallery), starts, and returns the check that follows. */
    private LivePermissionCheckActivity create(int tab, String name) throws Exception {
        ActivityNavigator.openCreateLive(RuntimeEnvironment.getApplication());
        CreateLiveActivity host = RoomServer.next(CreateLiveActivity.class);
        // The form is the fragment placed in the activity's container, looked up once the activity
        // is created.
        CreateLiveFragment form = (CreateLiveFragment) host.getSupportFragmentManager()
                .findFragmentById(R.id.act_create_live_container_fl);
        // Taps the type tab by its id on the fragment's view, the same control a user taps.
        form.getView().findViewById(tab).performClick();
        form.mCreateRoomNameEt.setText(name);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one tap per frame

        // Opens the gallery; Robolectric only records the started intent, and receiveResult below
        // answers it with one picked image.
        form.mUpdateCoverRl.performClick();
        Intent gallery = shadowOf(host).getNextStartedActivity();
        File cover = File.createTempFile("cover", ".png");
        Files.write(cover.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia(cover.getPath(), 0, 1, "image/png", 1, 1);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(host).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // The cover preview is already visible when receiveResult returns, before any idling.
        assertEquals(View.VISIBLE, form.mCreateCoverIv.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();

        form.mStartTv.performClick();
        // Starting goes through the server, so the test waits until some activity has been started
        // before taking the check screen.
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        LivePermissionCheckActivity check = RoomServer.next(LivePermissionCheckActivity.class);
        assertTrue(host.isFinishing());
        return check;
    }

    /**
     * Finds the created room by the room number the check screen was launched with.
     */
    private JsonObject room(LivePermissionCheckActivity check) {
        return stand.server.store().find(stand.server.store().list("rooms", "rooms"), "roomNum",
                check.getIntent().getStringExtra("room_num"));
    }

    /**
     * Returns the first HostFragment among the activity's fragments, or null while none is
     * attached, which the wait above relies on.
     */
    private static HostFragment host(LiveActivity live) {
        for (android.support.v4.app.Fragment f : live.getSupportFragmentManager().getFragments()) {
            if (f instanceof HostFragment) {
                return (HostFragment) f;
            }
        }
        return null;
    }

    @Test
    public void aUserWhoMustBeVerifiedStaysOnTheRealNamePageWhenTheCheckSaysNo() throws Exception {
        // The server is built without a sign-in so that user 10003 can be flagged first; signIn
        // then uses the third test account.
        stand = new RoomServer();
        stand.server.store().user(10003).addProperty("needAuthentication", true);
        stand.signIn("13800000003");
        ActivityNavigator.openCreateLive(RuntimeEnvironment.getApplication());
        CreateLiveActivity host = RoomServer.next(CreateLiveActivity.class);
        CreateLiveFragment form = (CreateLiveFragment) host.getSupportFragmentManager()
                .findFragmentById(R.id.act_create_live_container_fl);
        // While verification is required, the form's child layout has no parent, meaning it is not
        // attached to the form.
        assertNull(form.mChidlLl.getParent());

        host.findViewById(R.id.real_name_start_tv).performClick();
        // Robolectric records the started-for-result intent but does not launch it, so the auth
        // page is built by hand from that same intent.
        Intent authIntent = shadowOf(host).getNextStartedActivityForResult().intent;
        ActivityController<AliAuthActivity> auth = Robolectric.buildActivity(AliAuthActivity.class, authIntent).setup();
        AliAuthActivity page = auth.get();
        ((EditText) page.findViewById(R.id.act_ali_auth_input_name_et)).setText("ZhouLi");
        ((EditText) page.findViewById(R.id.act_ali_auth_input_number_et)).setText("110101199802140011");
        page.findViewById(R.id.act_ali_auth_input_auth_tv).performClick();
        // the payment app is not installed: the page offers its site instead
        TestServer.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);

        // the payment app comes back with its answer, which the check's callback turns down
        auth.newIntent(new Intent(host, AliAuthActivity.class).putExtra("params", "biz-1").putExtra("signs", "sig"));
        // The answer reaches the existing page through newIntent with "params" and "signs" extras;
        // the wait is for the failed layout the page shows once the answer is turned down.
        TestServer.waitFor(() -> page.findViewById(R.id.act_ali_auth_input_auth_failed_ll).getVisibility() == View.VISIBLE);
        auth.get().onBackPressed();
        // Hands the auth page's result code and intent back to the create screen, as the platform
        // would on return.
        shadowOf(host).receiveResult(authIntent, shadowOf(auth.get()).getResultCode(), shadowOf(auth.get()).getResultIntent());
        // The default of true means this holds only if the page explicitly set "passed" to false.
        assertFalse(shadowOf(auth.get()).getResultIntent().getBooleanExtra("passed", true));
        // After the refusal the form's child layout is still detached.
        assertNull(form.mChidlLl.getParent());
    }
}
