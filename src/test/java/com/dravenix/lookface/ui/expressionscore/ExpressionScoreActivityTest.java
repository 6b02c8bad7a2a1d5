package com.dravenix.lookface.ui.expressionscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.engine.ExpressionScoreEngine;
import com.dravenix.lookface.screenshare.ScreenCapture;
import com.dravenix.lookface.ui.expressionscore.api.FaceRatingApi;
import com.dravenix.lookface.ui.expressionscore.bean.ExpressionPublishBean;
import com.dravenix.lookface.ui.expressionscore.bean.ScoreInfo;
import com.dravenix.lookface.ui.expressionscore.bean.ScoreRecord;
import com.dravenix.lookface.ui.film.FilmDetailActivity;
import com.dravenix.lookface.ui.room.RoomServer;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ExpressionScoreActivityTest {

    private RoomServer stand;

    @Before
    public void setUp() throws Exception {
        stand = new RoomServer().signIn("13800000003");
        // the score engine and the capture leave are kept for the app's process; each test starts a new one
        ReflectionHelpers.setStaticField(ExpressionScoreEngine.class, "instance", null);
        ShareState.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        stand.stop();
    }

    /** The score screen as the film page opens it. */
    private static ExpressionScoreActivity openFromFilm() {
        ActivityNavigator.openFilmDetail(RuntimeEnvironment.getApplication(), "202");
        FilmDetailActivity film = RoomServer.next(FilmDetailActivity.class);
        TextView name = film.findViewById(R.id.view_film_detail_name_cn_tv);
        TestServer.waitFor(() -> "Night Train".contentEquals(name.getText()));
        film.findViewById(R.id.view_film_detail_action_icon_iv).performClick();
        return RoomServer.next(ExpressionScoreActivity.class);
    }

    /** The score screen films its preview by capturing the screen: the system asks the user, who answers. */
    private static void answerCapture(ExpressionScoreActivity screen, int answer, Intent data) {
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1, capture.requestCode);
        shadowOf(screen).receiveResult(capture.intent, answer, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scoreScreenOpensFromTheFilmAndShowsThatNoFaceIsFoundWithoutTheEngineLicence() {
        openFromFilm();
        // the preview runs; without the face engine's licence no face is ever found, so no score
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("未检测到人脸", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHeldButtonFilmsThePreviewForReviewWhileTheScoreStaysLicenceGated() throws Exception {
        // the host's AAC encoder takes the 4096-byte chunks (2048 mono samples) the recorder reads, as a device's does
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        ExpressionScoreActivity screen = openFromFilm();
        answerCapture(screen, Activity.RESULT_OK, ScreenCapture.allowed());

        // held past three seconds and let go: the screen recording of the preview is kept and played for review
        View button = screen.mCircleButton;
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 6000, MotionEvent.ACTION_UP, 5, 5, 0));
        TestServer.waitFor(() -> later() && screen.mediaType == 2);
        assertTrue(new File(screen.videoPath).exists());
        assertEquals(1, ScreenCapture.stopped.get());
        assertEquals(View.VISIBLE, screen.mPlayer.getVisibility());
        assertEquals(View.VISIBLE, screen.mScoreOk.getVisibility());
        // the face engine's licence is refused: it never scores the face, so the level stays the lowest
        assertEquals(1, screen.mScoreSeek.getLevel());
    }

    @Test
    public void destroyingTheScreenWhileFilmingStopsTheScreenCapture() throws Exception {
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        ExpressionScoreActivity screen = openFromFilm();
        answerCapture(screen, Activity.RESULT_OK, ScreenCapture.allowed());
        // the button is held (its sweep, which ends the film by itself, is left out): the preview is filmed
        screen.onLongPress();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(screen.videoPath).exists());

        // the screen is destroyed (and made again, as on a configuration change) while filming:
        // the recording ends and the capture is given back
        RoomServer.controller(screen).recreate();
        TestServer.waitFor(() -> ScreenCapture.stopped.get() == 1);
    }

    @Test
    public void withoutLeaveToCaptureNothingIsTakenAndATapWithNoMirroredFrameGoesBackToThePreview() throws Exception {
        ExpressionScoreActivity screen = openFromFilm();
        answerCapture(screen, Activity.RESULT_CANCELED, null);
        assertEquals(screen.getString(R.string.expression_permission_deny_tips), ShadowToast.getTextOfLatestToast());
        View button = screen.mCircleButton;
        int toasts = ShadowToast.shownToastCount();
        tap(button);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(View.VISIBLE, button.getVisibility());

        // asked again when the screen comes back, and allowed: a tap records the preview to take its first frame;
        // the host mirrors no frame, so the screen goes back to the live preview
        RoomServer.controller(screen).pause().resume();
        answerCapture(screen, Activity.RESULT_OK, ScreenCapture.allowed());
        tap(button);
        assertEquals(View.GONE, button.getVisibility());
        TestServer.waitFor(() -> later() && button.getVisibility() == View.VISIBLE && ScreenCapture.stopped.get() == 1);
        assertEquals(0, screen.mediaType);
        assertEquals(View.GONE, screen.mScreenShotContainer.getVisibility());
    }

    /** Lets the clock run on 20 ms (the recorder's and the frame polling's delays); true, to chain with a condition. */
    private static boolean later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    private static void tap(View button) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * What the score screen does once a picture is taken (the capture itself is a screen recording of the camera, which
     * only a device makes): the picture is processed and uploaded, the score published on the film, and the share screen
     * opened with the answer.
     */
    @Test
    public void publishedScoreIsAFeedOnTheFilmAndItsShareScreenShowsTheScore() throws Exception {
        // the score screen as the film page opens it, with the film it was given (its seeded poster) and the picture taken
        ActivityNavigator.openFilmDetail(RuntimeEnvironment.getApplication(), "202");
        FilmDetailActivity filmPage = RoomServer.next(FilmDetailActivity.class);
        TextView name = filmPage.findViewById(R.id.view_film_detail_name_cn_tv);
        TestServer.waitFor(() -> "Night Train".contentEquals(name.getText()));
        filmPage.findViewById(R.id.view_film_detail_action_icon_iv).performClick();
        ExpressionScoreActivity scoreScreen = RoomServer.next(ExpressionScoreActivity.class);
        ScoreInfo film = scoreScreen.scoreInfo;
        MediaHandler.MediaRequest request = new MediaHandler.MediaRequest();
        request.type = 1;
        request.title = film.getContent();
        request.filePath = png("shot.png", 40, 30);
        request.width = 40;
        request.height = 30;
        MediaHandler.MediaResult[] media = new MediaHandler.MediaResult[1];
        MediaHandler.processMedia(request, callback(media));
        TestServer.waitFor(() -> media[0] != null);

        long[] feedId = new long[1];
        new FaceRatingApi().publish("publish_score", film.getGrade(), 1, 1, media[0].getValue().toString(), MediaHandler.getLevelText(5),
                new NetworkManager.NetworkListener<ExpressionPublishBean>() {
                    @Override
                    public void onSuccess(ExpressionPublishBean result, String showMsg) {
                        feedId[0] = result.getFeedId();
                    }

                    @Override
                    public void onFailure(NetworkException<ExpressionPublishBean> e, String showMsg) {
                        throw new AssertionError(showMsg);
                    }
                });
        TestServer.waitFor(() -> feedId[0] > 0);
        JsonObject feed = stand.server.store().find(stand.server.store().list("feeds", "feeds"), "feedId", String.valueOf(feedId[0]));
        assertEquals(202, feed.get("movieId").getAsInt());
        assertEquals(stand.server.url() + "/files/" + media[0].imageId, feed.getAsJsonArray("images").get(0).getAsString()
                .replace("{server}", stand.server.url()));

        ActivityNavigator.openScoreShare(scoreScreen, ScoreRecord.create(feedId[0], 5, film, media[0]));
        ScoreShareActivity share = RoomServer.next(ScoreShareActivity.class);
        assertEquals("评：《Night Train》", ((TextView) share.findViewById(R.id.act_score_share_score_movie_name)).getText().toString());
        share.findViewById(R.id.layout_share_wechat_ll).performClick();
        TestServer.waitFor(() -> share.getString(R.string.tx_no_wechat_installed).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String png(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static MediaHandler.MediaCallback callback(MediaHandler.MediaResult[] into) {
        return new MediaHandler.MediaCallback() {
            @Override
            public void onSuccess(MediaHandler.MediaResult result) {
                into[0] = result;
            }

            @Override
            public void onFailure() {
                throw new AssertionError("processing failed");
            }
        };
    }
}
