/*
 * Tests the square feed screen against a stub room server that is not signed in. openSquare starts
 * the screen, finds the list fragment in its container and returns only once the recycler view has
 * rows. The tests then page the list by laying it out to its end and open an entry. They also
 * check the permission dialog and the stored location under a simulated network fix, and that an
 * entry opens nothing when the device is offline. Tear-down idles the main looper and stops the
 * server.
 */
package com.dravenix.lookface.ui.square.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.Lists;
import com.dravenix.lookface.ui.film.FilmDetailActivity;
import com.dravenix.lookface.ui.room.RoomServer;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.view.match.PermissionDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SquareActivityTest {

    private RoomServer stand;

    @Before
    public void setUp() throws Exception {
        stand = new RoomServer();
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        stand.stop();
    }

    /** Nothing in the program starts the square: it opens by its own start(). */
    private RecyclerView openSquare() {
        SquareActivity.start(RuntimeEnvironment.getApplication());
        SquareActivity square = RoomServer.next(SquareActivity.class);
        // The list lives in a fragment inside the activity's container, and its recycler view has
        // the id swipe_target.
        Fragment list = square.getSupportFragmentManager().findFragmentById(R.id.aty_square_container_fl);
        RecyclerView rows = list.getView().findViewById(R.id.swipe_target);
        // Callers can count and click rows as soon as this returns, because the first page has
        // already arrived.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    @Test
    public void theSquareListsLoadsMoreAndAnEntryOpensWhatItLinksTo() {
        RecyclerView rows = openSquare();
        // the first page, then the rest once the list is laid out to its end (footer row counted)
        assertEquals(10 + 1, rows.getAdapter().getItemCount());
        Lists.laidOut((android.view.View) rows.getParent(), R.id.swipe_target);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() >= 12);
        // The store holds 12 featured entries, so the first page shows 10 plus a footer and the
        // second page must bring the count to at least 12.
        assertEquals(12, stand.server.store().list("square", "featuredList").size());

        // Lays the list out again after the load so that row 2 has a view holder. That entry links
        // to film 201, which is passed as the string extra key_film_id.
        Lists.laidOut((android.view.View) rows.getParent(), R.id.swipe_target);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent film = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FilmDetailActivity.class.getName(), film.getComponent().getClassName());
        assertEquals("201", film.getStringExtra("key_film_id"));
    }

    @Test
    public void withoutCameraThePermissionDialogAsksAndAGrantedLocationIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        // Location and phone state are granted but the camera is not, so opening the square is
        // expected to show the permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(121.475);
        here.setLatitude(31.232);
        shadowOf(locationManager).simulateLocation(here);
        // UserSession's coordinates are static and shared across the process, so they are saved
        // here and put back in finally.
        double latitude = UserSession.latitude;
        double longitude = UserSession.longitude;
        try {
            openSquare();
            assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The simulated fix (latitude 31.232, longitude 121.475) must reach UserSession within
            // 1e-9.
            assertEquals(31.232, UserSession.latitude, 1e-9);
            assertEquals(121.475, UserSession.longitude, 1e-9);
        } finally {
            UserSession.latitude = latitude;
            UserSession.longitude = longitude;
        }
    }

    @Test
    public void offlineAnEntryOpensNothing() {
        RecyclerView rows = openSquare();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline after the list has loaded. Clicking
        // the same row 2 must then start no activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        Lists.laidOut((android.view.View) rows.getParent(), R.id.swipe_target);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
