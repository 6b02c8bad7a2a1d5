package com.dravenix.lookface.ui.square.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.Lists;
import com.dravenix.lookface.ui.film.FilmDetailActivity;
import com.dravenix.lookface.ui.room.RoomServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        Fragment list = square.getSupportFragmentManager().findFragmentById(R.id.aty_square_container_fl);
        RecyclerView rows = list.getView().findViewById(R.id.swipe_target);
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
        assertEquals(12, stand.server.store().list("square", "featuredList").size());

        Lists.laidOut((android.view.View) rows.getParent(), R.id.swipe_target);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent film = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FilmDetailActivity.class.getName(), film.getComponent().getClassName());
        assertEquals("201", film.getStringExtra("key_film_id"));
    }

    @Test
    public void offlineAnEntryOpensNothing() {
        RecyclerView rows = openSquare();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Lists.laidOut((android.view.View) rows.getParent(), R.id.swipe_target);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
