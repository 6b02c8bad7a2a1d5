/*
 * Drives the group QR card end to end under Robolectric. A signed-in user opens a join link for
 * group 1301, and the test takes the settings screen that RoomServer.next returns. It waits for
 * the group's name to load, then clicks the QR row to open the card. It checks the card's name and
 * QR image. A package named as QQ's is installed before the QQ button is clicked. The recorded
 * share must then point at the bitmap file at CommonUtils.groupShareBitmapPath, and that file must
 * be non-empty.
 */
package com.dravenix.lookface.screenshare.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.scheme.SchemeHandler;
import com.dravenix.lookface.ui.im.GroupSettingActivity;
import com.dravenix.lookface.ui.room.RoomServer;
import com.dravenix.lookface.user.TestSession;
import com.dravenix.lookface.util.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import stubserver.StubServer;

/** A group's QR card, opened from its settings page (reached from a join link) and shared as a picture. */
@RunWith(RobolectricTestRunner.class)
public class GroupShareDialogTest {
    /**
     * A fresh stub server for each test, started in start and handed back to TestSession in stop.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = TestSession.startServer();
    }

    @After
    public void stop() {
        TestSession.stopServer(server);
    }

    @Test
    public void theGroupsCardShowsItsQrCodeAndIsSharedAsAPicture() {
        TestSession.signIn(server, "13800000003");
        assertTrue(SchemeHandler.openUrl(RuntimeEnvironment.getApplication(), "mtlf://scheme?p=joingroup&groupid=1301"));
        GroupSettingActivity settings = RoomServer.next(GroupSettingActivity.class);
        TextView name = settings.findViewById(R.id.act_group_name_tv);
        // The name arrives from the server asynchronously, so the click below waits for it instead
        // of racing the load.
        TestServer.waitFor(() -> "Night Train fans".contentEquals(name.getText()));

        settings.findViewById(R.id.act_group_qrcode_rl).performClick();
        // The dialog opens only after the click is handled, so the test polls for the latest
        // dialog until it is a GroupShareDialog.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GroupShareDialog);
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("Night Train fans", ((TextView) card.findViewById(R.id.dialog_group_share_qroup_name_tv)).getText().toString());
        assertNotNull(((ImageView) card.findViewById(R.id.dialog_group_share_qroup_qr_iv)).getDrawable());

        // QQ's package is registered with the shadow package manager before the click; the
        // assertion then reads the parameters ShareSDK recorded for its QQ platform.
        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qqApp);
        card.findViewById(R.id.dialog_group_share_qq).performClick();
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // The share goes out as an image path, and the next line requires a non-empty file at that
        // path, so the card was written to disk, not just named.
        assertEquals(CommonUtils.groupShareBitmapPath, qq.getLastShareParams().get("imagePath"));
        assertTrue(new File(CommonUtils.groupShareBitmapPath).length() > 0);
    }
}
