/*
 * Drives the report screen through Robolectric against a stub server signed in as a test account,
 * and checks what the server stores. Each test opens the screen through ActivityNavigator and
 * picks a reason by tapping a row of the reason list. It may attach a picture by feeding a gallery
 * result back into the activity, taps submit, and reads the newest entry of the server's reports
 * list. The second test also checks that a submission without a reason shows a toast, keeps the
 * screen open and stores nothing.
 */
package com.dravenix.lookface.ui.room.chat.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.room.RoomServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    private RoomServer stand;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server and signed-in session, which tearDown stops.
        stand = new RoomServer().signIn("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        // Runs the main-thread tasks the test left queued before the server is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        stand.stop();
    }

    @Test
    public void aUserInARoomIsReportedWithAReasonAndAPicture() throws Exception {
        ActivityNavigator.openReport(RuntimeEnvironment.getApplication(), 10002, 2, "702", 1, 3);
        ReportActivity activity = RoomServer.next(ReportActivity.class);
        // Row position 1 is expected to be stored as reasonType 2, as the assertions below check.
        pickReason(activity, 1);
        activity.mReportDetailEt.setText("Rude words on the mic");

        // Under Robolectric the picker intent is only recorded, not launched; receiveResult below
        // answers it with one compressed LocalMedia whose compress path is the temp file.
        activity.openImagePicker();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File picture = File.createTempFile("report", ".png");
        // Writes a few bytes so the picked file exists and has content.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia(picture.getPath(), 0, 1, "image/png", 1, 1);
        media.setCompressed(true);
        media.setCompressPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));

        activity.mReportSubmitTv.performClick();
        // Submitting goes through the server, so the screen finishing marks the point after which
        // the report can be read from the store.
        TestServer.waitFor(activity::isFinishing);
        JsonObject report = lastReport();
        assertEquals("user", report.get("kind").getAsString());
        assertEquals("10002", report.get("accusedId").getAsString());
        assertEquals("702", report.get("roomNum").getAsString());
        assertEquals(2, report.get("reasonType").getAsInt());
        assertEquals("Rude words on the mic", report.get("desc").getAsString());
        assertEquals(1, report.getAsJsonArray("imgList").size());
    }

    @Test
    public void aGroupReportWithoutAReasonIsRefusedAndTheScreenStays() {
        ActivityNavigator.openReportByType(RuntimeEnvironment.getApplication(), 601);
        ReportActivity activity = RoomServer.next(ReportActivity.class);
        // Taken before the refused tap, so the comparison below shows that nothing was stored.
        int before = reports().size();
        activity.mReportSubmitTv.performClick();
        TestServer.waitFor(() -> "a report needs its target and a reason".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(before, reports().size());

        pickReason(activity, 0);
        activity.mReportSubmitTv.performClick();
        TestServer.waitFor(activity::isFinishing);
        assertEquals("group", lastReport().get("kind").getAsString());
        assertEquals("601", lastReport().get("groupId").getAsString());
        assertTrue(lastReport().getAsJsonArray("imgList").size() == 0);
    }

    private static void pickReason(ReportActivity activity, int position) {
        // RecyclerView creates no view holders until it is measured and laid out; without these
        // two calls findViewHolderForAdapterPosition returns null and the click throws.
        activity.mReportReasonRv.measure(0, 0);
        activity.mReportReasonRv.layout(0, 0, 480, 1600);
        activity.mReportReasonRv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private JsonArray reports() {
        return stand.server.store().list("app", "reports");
    }

    private JsonObject lastReport() {
        // Assumes at least one report; on an empty list get(-1) throws. reports() is called twice,
        // and each call reads the store again.
        return reports().get(reports().size() - 1).getAsJsonObject();
    }
}
