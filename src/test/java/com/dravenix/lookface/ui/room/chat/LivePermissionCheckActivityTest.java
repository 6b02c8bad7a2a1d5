/*
 * Robolectric tests of the permission check that sits between the navigator and the chat room.
 * setUp signs the host in on a fresh stand, and tearDown drains the main looper before stopping
 * it. A grant answer finishes the check and starts ChatRoomActivity. A refusal shows the
 * permission tip and a settings prompt whose cancel finishes without a room. A room link to a
 * closed room leads home with a toast.
 */
package com.dravenix.lookface.ui.room.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.scheme.SchemeHandler;
import com.dravenix.lookface.ui.home.main.MainActivity;
import com.dravenix.lookface.ui.room.RoomServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LivePermissionCheckActivityTest {

    /**
     * Only granted to the application when the answer is a grant, so later permission checks agree
     * with the delivered result.
     */
    private static final String[] ASKED = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private RoomServer stand;

    @Before
    public void setUp() throws Exception {
        stand = new RoomServer().signIn("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        stand.stop();
    }

    @Test
    public void grantingCameraAndMicOpensTheChatRoom() {
        ActivityNavigator.checkLivePermissionDetail(RuntimeEnvironment.getApplication(), "702", "");
        LivePermissionCheckActivity check = awaitCheck();
        answer(check, PackageManager.PERMISSION_GRANTED);
        // A grant finishes the check at once, and its next started activity is the room.
        assertTrue(check.isFinishing());
        assertEquals(ChatRoomActivity.class.getName(),
                shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingShowsTheSettingsPromptAndCancelClosesWithoutARoom() {
        ActivityNavigator.checkLivePermissionDetail(RuntimeEnvironment.getApplication(), "702", "");
        LivePermissionCheckActivity check = awaitCheck();
        answer(check, PackageManager.PERMISSION_DENIED);
        // On refusal the check stays open, showing the permission tip and a dialog.
        assertFalse(check.isFinishing());
        assertEquals(check.getString(R.string.live_permission_request), check.mTipTv.getText().toString());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.dialog_common_negative_tv).performClick();
        assertTrue(check.isFinishing());
        // Drains every activity the check started; each must be a permission request, so no room
        // was started.
        for (Intent started; (started = shadowOf(check).getNextStartedActivity()) != null; ) {
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started.getAction());
        }
    }

    @Test
    public void aLiveRoomLinkToAClosedRoomGoesHome() {
        // openUrl must accept the link built for room 703; the home screen then starts
        // asynchronously.
        assertTrue(SchemeHandler.openUrl(RuntimeEnvironment.getApplication(), SchemeHandler.roomUrl("703", 4)));
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The toast text names the closed room as the reason for going home.
        assertEquals("the room has closed", ShadowToast.getTextOfLatestToast());
    }

    private static LivePermissionCheckActivity awaitCheck() {
        // Waits for the navigator's asynchronous start before building the check activity.
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return RoomServer.next(LivePermissionCheckActivity.class);
    }

    /** The user's answer in the system's permission dialog, delivered to the fragment that asked. */
    private static void answer(LivePermissionCheckActivity check, int result) {
        // The permission request is recorded as an activity started for result with the
        // request-permissions action.
        ShadowActivity.IntentForResult asked = shadowOf(check).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.intent.getAction());
        String[] names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Every asked permission gets the same answer, one result per name.
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        }
        // The result carries the names and results extras, which is how the request's answer
        // reaches the fragment that asked.
        shadowOf(check).receiveResult(asked.intent, android.app.Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Idling runs what the check does with the answer before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
