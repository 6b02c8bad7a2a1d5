package com.dravenix.lookface.ui.expressionscore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.film.FilmDetailActivity;
import com.dravenix.lookface.ui.room.RoomServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExpressionScoreActivityTest {

    private RoomServer stand;

    @Before
    public void setUp() throws Exception {
        stand = new RoomServer().signIn("13800000003");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        stand.stop();
    }

    @Test
    public void scoreScreenOpensFromTheFilmAndShowsThatNoFaceIsFoundWithoutTheEngineLicence() {
        ActivityNavigator.openFilmDetail(RuntimeEnvironment.getApplication(), "202");
        FilmDetailActivity film = RoomServer.next(FilmDetailActivity.class);
        TextView name = film.findViewById(R.id.view_film_detail_name_cn_tv);
        TestServer.waitFor(() -> "Night Train".contentEquals(name.getText()));
        film.findViewById(R.id.view_film_detail_action_icon_iv).performClick();
        RoomServer.next(ExpressionScoreActivity.class);
        // the preview runs; without the face engine's licence no face is ever found, so no score
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("未检测到人脸", ShadowToast.getTextOfLatestToast());
    }
}
