/*
 * Robolectric tests of the review screen reached through film 202's page, each against a new
 * signed-in stub server: publishing an image-text review and sharing it as a picture, replacing
 * its background with an album picture, recording, previewing, publishing and sharing a video
 * review, and opening the video tab after signing in on that screen. Results are checked on the
 * server's stored feeds, on recorded activity starts and on ShareSDK's last share parameters for
 * QQ. The tab items are found by walking the view tree with collect, and the shown fragment by
 * scanning the fragment manager.
 */
package com.dravenix.lookface.ui.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.room.RoomServer;
import com.dravenix.lookface.user.UserSession;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilmReviewActivityTest {

    private RoomServer stand;

    @Before
    public void setUp() throws Exception {
        stand = new RoomServer().signIn("13800000003");
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        stand.stop();
    }

    /** The film's page, then its review button. */
    private static FilmReviewActivity openReview() {
        ActivityNavigator.openFilmDetail(RuntimeEnvironment.getApplication(), "202");
        FilmDetailActivity film = RoomServer.next(FilmDetailActivity.class);
        TestServer.waitFor(() -> "Night Train".equals(film.mFilmNameCn.getText().toString()));
        film.mFilmReviewView.performClick();
        return RoomServer.next(FilmReviewActivity.class);
    }

    @Test
    public void imageTextReviewIsPublishedOnTheFilmAndOpensItsShareScreen() {
        FilmReviewActivity review = openReview();

        // Keeps the view of the last ImageTextReviewFragment found; if there is none, page stays
        // null and the next line throws.
        View page = null;
        for (Fragment f : review.getSupportFragmentManager().getFragments()) {
            page = f instanceof ImageTextReviewFragment ? f.getView() : page;
        }
        ((EditText) page.findViewById(R.id.frag_image_text_content_ev)).setText("Tense from start to end");
        // The toolbar's right text publishes; the share screen is started only after the server
        // answers, hence the wait below.
        page.findViewById(R.id.toolbar_right_text_tv).performClick();
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageTextShareActivity.class.getName(), share.getComponent().getClassName());

        // The newly published review is taken as the last of film 202's stored feeds, which holds
        // while new feeds are appended to the end of the list.
        List<JsonObject> reviews = stand.server.store().filter(stand.server.store().list("feeds", "feeds"), "movieId", "202");
        JsonObject published = reviews.get(reviews.size() - 1);
        assertEquals("Tense from start to end", published.get("content").getAsString());
        // The share intent carries the path of a rendered image of the review, and that file must
        // not be empty.
        assertTrue(new File(share.getStringExtra("intent_in_path")).length() > 0);

        // the review shared as a picture
        ImageTextShareActivity shareScreen = Robolectric.buildActivity(ImageTextShareActivity.class, share).setup().get();
        shareScreen.findViewById(R.id.layout_share_wechat_ll).performClick();
        // no WeChat on the device: the app says so
        TestServer.waitFor(() -> shareScreen.getString(R.string.tx_no_wechat_installed).equals(ShadowToast.getTextOfLatestToast()));
        // to QQ: the card drawn as a picture file
        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qqApp);
        shareScreen.findViewById(R.id.layout_share_qq_ll).performClick();
        String picture = (String) ShareSDK.getPlatform(QQ.NAME).getLastShareParams().get("imagePath");
        // String.valueOf makes the message readable when no image path was passed.
        assertTrue(String.valueOf(picture), picture != null && new File(picture).length() > 0);
    }

    @Test
    public void aPictureFromTheAlbumReplacesTheImageTextBackground() {
        FilmReviewActivity review = openReview();
        Fragment imageText = review.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ImageTextReviewFragment).findFirst().get();
        imageText.getView().findViewById(R.id.frag_image_text_photo_iv).performClick();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // the file is left unwritten: Robolectric's legacy graphics cannot decode a file URI (the view logs it)
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        // The chosen item is a 40 × 40 PNG at the cache path; only its path and type are read
        // here, since the file itself is never written.
        chosen.add(new LocalMedia(photo.getPath(), 0, 1, "image/png", 40, 40));
        shadowOf(review).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen));
        // the picture takes the place of the chosen background
        assertEquals(-1, (int) ReflectionHelpers.getField(imageText, "selectedBgIndex"));
    }

    @Test
    public void videoReviewRecordsAClipThatIsPreviewedAndPublishedOnTheFilm() {
        FilmReviewActivity review = openReview();
        List<FilmReviewTabItem> tabs = new ArrayList<>();
        // Tab items are found by type, not id; index 1 is the video tab.
        collect(review.getWindow().getDecorView(), tabs);
        // the tab takes taps on its content
        tabs.get(1).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        for (Fragment f : review.getSupportFragmentManager().getFragments()) {
            // Only a VideoReviewFragment that is not hidden is taken, since fragments of other
            // tabs may stay added but hidden.
            page = f instanceof VideoReviewFragment && !f.isHidden() ? f.getView() : page;
        }
        // a tap starts a clip, the next one ends it three seconds later
        page.findViewById(R.id.frag_video_review_record_iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        page.findViewById(R.id.frag_video_review_record_iv).performClick();
        page.findViewById(R.id.toolbar_right_text_tv).performClick();
        FilmReviewPreviewActivity preview = RoomServer.next(FilmReviewPreviewActivity.class);

        preview.findViewById(R.id.toolbar_right_text_tv).performClick();
        // feedType 2 marks the video review, which is published only after the preview screen's
        // toolbar action.
        TestServer.waitFor(() -> stand.server.store().find(stand.server.store().list("feeds", "feeds"), "feedType", "2") != null);
        JsonObject published = stand.server.store().find(stand.server.store().list("feeds", "feeds"), "feedType", "2");
        assertEquals(202, published.get("movieId").getAsLong());
        // The stored video is 720 wide, the width the recorded clip was published with.
        assertEquals(720, published.getAsJsonObject("video").get("width").getAsInt());
        TestServer.waitFor(() -> preview.findViewById(R.id.act_film_publish_succ_rl).isShown());

        // the published review is shared to QQ as a link to its page
        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qqApp);
        // The share button works only once the preview has its share data, so the test waits for
        // that private field.
        TestServer.waitFor(() -> ReflectionHelpers.getField(preview, "shareBean") != null);
        preview.findViewById(R.id.layout_share_qq_ll).performClick();
        String author = stand.server.store().user(published.get("userId").getAsLong()).get("nickname").getAsString();
        // The QQ share's title is the author's nickname, looked up from the published feed's
        // userId.
        assertEquals(author, ShareSDK.getPlatform(QQ.NAME).getLastShareParams().get("title"));
    }

    @Test
    public void aUserWhoSignsInFromTheReviewScreenCanOpenTheVideoTab() throws Exception {
        // Signed out and started directly with the film's id and name, so the screen opens without
        // a user.
        UserSession.logout(RuntimeEnvironment.getApplication());
        FilmReviewActivity.start(RuntimeEnvironment.getApplication(), 202, "Night Train", null);
        FilmReviewActivity review = RoomServer.next(FilmReviewActivity.class);
        // Signing in after the screen exists checks that the video tab reads the current session
        // rather than the one at start.
        stand.signIn("13800000003");
        List<FilmReviewTabItem> tabs = new ArrayList<>();
        collect(review.getWindow().getDecorView(), tabs);
        tabs.get(1).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(review.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VideoReviewFragment));
    }

    /**
     * Depth-first walk that adds each FilmReviewTabItem in view order and does not look inside one
     * once it is found.
     */
    private static void collect(View view, List<FilmReviewTabItem> into) {
        if (view instanceof FilmReviewTabItem) {
            into.add((FilmReviewTabItem) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
