/*
 * Robolectric tests of the update check and the package download. openMain writes the app's init
 * answer into the stub store, clears UserSession.dataReady, builds a light EggActivity as host,
 * runs checkUpdate on a new UpdateManager, then waits for dataReady to be true again, which the
 * test takes as the answer having arrived. Every manager made is kept so stop can release each one
 * before the server stops. The tests check which dialog appears, the DownLoadService intent a
 * mandatory update starts, a retry after a failed download, and the ACTION_FAILURE broadcast for a
 * package not signed as the app.
 */
package com.dravenix.lookface.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dravenix.base.TestServer;
import com.dravenix.lookface.EggActivity;
import com.dravenix.lookface.R;
import com.dravenix.lookface.user.TestSession;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.view.UpdateDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private StubServer server;
    private Application app;
    /**
     * Holds the UpdateManager from each openMain call, so stop can release every one of them.
     */
    private final List<UpdateManager> managers = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        // startServer also makes the signal socket singleton again; stopServer signs out and
        // clears the cookies.
        server = TestSession.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        for (UpdateManager manager : managers) {
            manager.release();
        }
        TestSession.stopServer(server);
    }

    /** As MainActivity.initViews does it, on a light screen of the part as host. */
    private EggActivity openMain(boolean upgrade, boolean mandatory) {
        // The app record's init object is changed in place, so these values answer the next init
        // request the manager makes.
        JsonObject init = server.store().object("app").getAsJsonObject("init");
        init.addProperty("isUpgrade", upgrade);
        init.addProperty("isMandatory", mandatory);
        init.addProperty("newVersion", "9.0.0");
        init.addProperty("upgrageDesc", "Faster rooms");
        // Cleared so the wait below only passes once this check's answer sets it again.
        UserSession.getInstance().dataReady = false;
        EggActivity main = Robolectric.buildActivity(EggActivity.class).setup().get();
        UpdateManager updateManager = new UpdateManager(main);
        updateManager.checkUpdate();
        managers.add(updateManager);
        TestServer.waitFor(() -> UserSession.getInstance().dataReady);
        return main;
    }

    @Test
    public void mandatoryUpdateDownloadsThePackageOrClosesTheMainScreen() {
        EggActivity main = openMain(true, true);
        // A mandatory update must show the UpdateDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.dialog_common_positive_tv).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        // The test sets no androidUrl here, so the stored package URL is expected at
        // /files/app.apk on the stub server.
        assertEquals(server.url() + "/files/app.apk", download.getStringExtra(UpdateManager.DOWNLOAD_URL_KEY));
        // The update button stays disabled while the download runs.
        assertFalse(dialog.findViewById(R.id.dialog_common_positive_tv).isEnabled());

        // Declining a mandatory update finishes the host screen.
        dialog.findViewById(R.id.dialog_common_negative_tv).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void mandatoryUpdateWhoseDownloadFailsCanBeTriedAgain() {
        // Points androidUrl at none.apk, whose download the test expects to fail.
        server.store().object("app").getAsJsonObject("init").addProperty("androidUrl", server.url() + "/files/none.apk");
        openMain(true, true);
        View update = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_positive_tv);
        update.performClick();
        // Robolectric does not run a started service by itself, so the service is built from the
        // started intent and given a start command by hand.
        Robolectric.buildService(DownLoadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The update button being enabled again shows that the failure reached the dialog.
        TestServer.waitFor(update::isEnabled);
    }

    @Test
    public void optionalUpdateAsksAndNoUpdateShowsNothing() {
        openMain(true, false);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // Clears the latest dialog that ShadowDialog records, so the no-update case can expect
        // null.
        ShadowDialog.reset();
        openMain(false, false);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void downloadedPackageNotSignedAsTheAppIsNotInstalled() {
        List<String> events = new CopyOnWriteArrayList<>();
        // Listens on the local broadcast manager for ACTION_FAILURE only, recording the action of
        // each broadcast received.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent.getAction());
            }
        }, new IntentFilter(UpdateManager.ACTION_FAILURE));
        Intent intent = new Intent(app, DownLoadService.class);
        intent.putExtra(UpdateManager.DOWNLOAD_URL_KEY, server.url() + "/files/app.apk");
        // Runs the service directly with the app.apk URL, with no dialog involved.
        Robolectric.buildService(DownLoadService.class, intent).create().startCommand(0, 1);
        TestServer.waitFor(() -> !events.isEmpty());
        // The package is written to APK_PATH before the signature check rejects it, so the file is
        // not empty.
        assertTrue(new File(DownLoadService.APK_PATH).length() > 0);
        // No installer screen is started for the rejected package.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
