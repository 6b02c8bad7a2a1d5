/*
 * Exercises the match screen against RoomServer, which signs in a user, records who is waiting for
 * a match and lets other members send signals. Each test opens the screen with a channel id
 * through open(), which keeps the controller so tearDown can close the activity before the server
 * is stopped. The tests then drive the match button or an outside event: a second member's
 * request, a cancel, a three-minute timeout, an unknown channel, a network drop, or a screenshot
 * delivered through a registered content provider.
 */
package com.dravenix.lookface.ui.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.NetworkStateMonitor;
import com.dravenix.lookface.screenshare.view.ScreenShotShareDialog;
import com.dravenix.lookface.ui.room.RoomServer;
import com.dravenix.lookface.ui.room.chat.LivePermissionCheckActivity;
import com.dravenix.lookface.ui.room.film.FilmRoomActivity;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.view.match.MatchFailureDialog;

import com.github.pwittchen.reactivenetwork.library.ConnectivityStatus;

import org.json.JSONObject;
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

/**
 * The match screen, opened by its intent (nothing in the app starts it), against the stand-in's matching:
 * a second user asking in the same channel is paired with the user, and both go to a new film room; a screenshot
 * taken meanwhile is offered for sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchActivityTest {

    /**
     * Made and signed in anew before each test; its server's signals() tells whether a given user
     * is waiting for a match.
     */
    private RoomServer stand;
    /**
     * Set by open(); tearDown pauses, stops and destroys through it, so a test that never calls
     * open() would hit a null controller in tearDown.
     */
    private ActivityController<MatchActivity> controller;
    /**
     * The signed-in user's id, read from UserSession after sign-in, used to ask the server whether
     * this user is waiting.
     */
    private long me;

    @Before
    public void setUp() throws Exception {
        stand = new RoomServer().signIn("13800000001");
        me = UserSession.getInstance().getCurrentUser().userInfo.id;
        // Granted up front so that checks for camera, microphone and storage permission succeed
        // under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        // Order matters: the activity is closed first, the work it posted is then run on the main
        // looper, and only after that is the server stopped.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        stand.stop();
    }

    @Test
    public void theScreenStartsMatchingAndASecondUserInTheChannelOpensTheFilmRoom() throws Exception {
        MatchActivity match = open("801");
        // the button counts down from five, then starts matching
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        TestServer.waitFor(() -> stand.server.signals().waitingForMatch(me));

        // User 10002 asks in channel 801, the same channel as this user, so the server pairs the
        // two.
        RoomServer.Member other = ask(10002, "801");
        // The other member's last message with cmdCode 1000 carries the room number under
        // cmdParams.roomNum, and the film room that starts must get the same number.
        TestServer.waitFor(() -> other.last("cmdCode", 1000) != null);
        String roomNum = other.last("cmdCode", 1000).getJSONObject("cmdParams").getString("roomNum");
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(match.isFinishing());
        // After RoomServer.next takes the LivePermissionCheckActivity start, the next started
        // activity is the film room, with the paired room number as its room_num extra.
        RoomServer.next(LivePermissionCheckActivity.class);
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FilmRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(roomNum, room.getStringExtra("room_num"));
    }

    @Test
    public void cancellingStopsMatchingSoTheNextUserWaitsForAnother() throws Exception {
        MatchActivity match = open("801");
        // The first click starts matching; the second click, made once the server sees this user
        // waiting, cancels it.
        match.mMatchBtn.performClick();
        TestServer.waitFor(() -> stand.server.signals().waitingForMatch(me));
        match.mMatchBtn.performClick();
        TestServer.waitFor(() -> !stand.server.signals().waitingForMatch(me));

        // With this user no longer waiting, user 10002 finds no partner and is left waiting, and
        // the screen does not finish.
        ask(10002, "801");
        assertTrue(stand.server.signals().waitingForMatch(10002));
        assertFalse(match.isFinishing());
    }

    @Test
    public void aMatchThatTimesOutIsCancelledOnTheServer() {
        MatchActivity match = open("801");
        match.mMatchBtn.performClick();
        TestServer.waitFor(() -> stand.server.signals().waitingForMatch(me));
        // Moving the main looper three minutes ahead lets the match time out: a MatchFailureDialog
        // appears and the server stops listing this user as waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertTrue(ShadowDialog.getLatestDialog() instanceof MatchFailureDialog);
        TestServer.waitFor(() -> !stand.server.signals().waitingForMatch(me));
    }

    @Test
    public void aChannelTheServerDoesNotKnowFailsTheMatch() {
        // The server does not know channel 999, so the click leads to a failure dialog, the button
        // leaves its matching state and the screen stays open.
        MatchActivity match = open("999");
        match.mMatchBtn.performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MatchFailureDialog);
        Dialog failure = ShadowDialog.getLatestDialog();
        assertTrue(failure.isShowing());
        assertFalse(match.mMatchBtn.isMatching());
        assertFalse(match.isFinishing());
    }

    @Test
    public void losingTheNetworkWhileMatchingEndsTheMatchOnTheScreen() {
        MatchActivity match = open("801");
        match.mMatchBtn.performClick();
        assertTrue(match.mMatchBtn.isMatching());
        // Sending the WIFI_CONNECTED to OFFLINE transition through the monitor singleton simulates
        // a dropped network; the button leaves matching at once and a network error toast is
        // shown.
        NetworkStateMonitor.getInstance().dispatchTransition(ConnectivityStatus.WIFI_CONNECTED, ConnectivityStatus.OFFLINE);
        assertFalse(match.mMatchBtn.isMatching());
        assertEquals(match.getString(R.string.base_error_network_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScreenshotTakenOnTheScreenIsOfferedForSharing() throws Exception {
        open("801");
        // A MediaStore image URI with id 42; the provider set up next answers queries on it with a
        // file name starting with Screenshot_, and the resolver shadow serves a 4x4 PNG as its
        // content.
        Uri shot = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Robolectric.setupContentProvider(Screenshots.class, MediaStore.AUTHORITY);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(resolver).registerInputStream(shot, new ByteArrayInputStream(png.toByteArray()));

        // The change notification on this URI is the event the screen reacts to; after the looper
        // runs, the share dialog is showing and a non-empty file exists at
        // CommonUtils.screenshotPath.
        resolver.notifyChange(shot, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ScreenShotShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(new File(CommonUtils.screenshotPath).length() > 0);
    }

    /** The system's pictures: each one a screenshot. */
    public static class Screenshots extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query, whatever its URI, projection or selection, gets the same single row
            // holding only DISPLAY_NAME.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DISPLAY_NAME});
            cursor.addRow(new Object[]{"Screenshot_20261216.png"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the PNG image type.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert returns null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Builds the activity directly with the channel id under KEY_CHANNELID, brings it to resumed
     * with setup(), and keeps the controller for tearDown.
     */
    private MatchActivity open(String channelId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchActivity.class).putExtra("KEY_CHANNELID", channelId);
        controller = Robolectric.buildActivity(MatchActivity.class, intent).setup();
        return controller.get();
    }

    /** Another user's app asks the stand-in for a match in the channel. */
    private RoomServer.Member ask(long userId, String channelId) throws Exception {
        // The request is a signal message with cmdCode 1000 and the channel id under cmdParams;
        // the member is returned so callers can read what the server sends back to it.
        RoomServer.Member other = stand.member(userId, null);
        other.send("signal", new JSONObject().put("cmdCode", 1000)
                .put("cmdParams", new JSONObject().put("channelId", channelId)));
        return other;
    }
}
