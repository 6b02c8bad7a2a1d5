/*
 * Walks the publish flows end to end under Robolectric: the album picker, the camera shutter, the
 * picture and video editors, the post screen, topic search, the nearby-place picker and film
 * selection. Every step starts the next screen through an intent taken from TestSession and built
 * with Robolectric, and a screen's result is handed back with receiveResult. Posts are judged by
 * the feeds stored on the stub server and by the new feed showing on the mine tab.
 * pickFromTheAlbum, shown and openCamera are public static so they can be called from outside this
 * class. Places for the location test go in the static GeoCoder.PLACES list, which tearDown
 * clears.
 */
package com.dravenix.lookface.ui.home.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.dravenix.base.TestServer;
import com.dravenix.base.views.MDataErrorView;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.Lists;
import com.dravenix.lookface.ui.home.main.MainActivity;
import com.dravenix.lookface.ui.home.myinfo.MyInfoFragment;
import com.dravenix.lookface.user.TestSession;
import com.dravenix.lookface.user.UserSession;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsStreamingContext;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PublishFlowTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSession.startServer();
    }

    @After
    public void tearDown() {
        // PLACES is static and outlives the test, so places added by one test would otherwise be
        // found by the next test's location search.
        GeoCoder.PLACES.clear();
        TestSession.stopServer(server);
    }

    /**
     * Moves the main looper one second of virtual time ahead, running the delayed work a newly
     * built screen posts, such as starting its preview.
     */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Signed in as a new user (signed up with a new mobile), the main screen's publish menu opens the album, whose picker hands back that file. */
    public static void pickFromTheAlbum(StubServer server, LocalMedia media) {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted in advance so the publish menu opens the picker and not
        // a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TestSession.signIn(server, "13900000017");
        ActivityNavigator.openMainHome(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestSession.nextScreen()).setup().get();

        // The picture entry of the publish menu starts the album picker, which is never run; the
        // test answers for it below.
        main.onMenuItemClick(main.findViewById(R.id.publish_menu_picture));
        Intent picker = TestSession.nextScreen();
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        // Hands MainActivity the result the picker would return, with RESULT_OK and the chosen
        // file under the picker's selection key, so it goes on to the matching editor.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen));
    }

    @Test
    public void aPictureFromTheAlbumIsPostedAndShowsInTheFeeds() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A real 64x48 PNG is written, since the editor and the upload read the picked file from
        // disk.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        pickFromTheAlbum(server, new LocalMedia(picture.getPath(), 0, 1, "image/png", 64, 48));

        PictureEditActivity edit = Robolectric.buildActivity(PictureEditActivity.class, TestSession.nextScreen()).setup().get();
        // Lets the editor finish loading the picture before its next-step button is pressed.
        pause();
        edit.findViewById(R.id.pic_edit_next_step).performClick();
        FinalPostActivity post = Robolectric.buildActivity(FinalPostActivity.class, TestSession.nextScreen()).setup().get();
        post.mInputBox.setText("Our first picture");
        // The right-hand title text is the send button.
        post.getRightTv().performClick();

        Intent[] mine = new Intent[1];
        // After the upload the app starts the mine tab, so the test polls until that intent
        // appears; the array lets the lambda keep the intent for later.
        TestServer.waitFor(() -> (mine[0] = TestSession.nextScreen()) != null);
        JsonObject feed = server.store().find(server.store().list("feeds", "feeds"), "content", "Our first picture");
        assertNotNull(feed);
        assertEquals(UserSession.getInstance().getUserId(), feed.get("userId").getAsLong());
        // The feed is matched by its text, and must belong to the signed-in user and hold exactly
        // one image.
        assertTrue(feed.getAsJsonArray("images").size() == 1);
        showsInMyFeeds(mine[0], feed.get("feedId").getAsLong());
    }

    /** The app goes to the mine tab, whose feed tab lists the new feed. */
    private static void showsInMyFeeds(Intent mine, long feedId) {
        // Starts MainActivity from the intent the app launched after posting, then selects tab 1
        // of its switch tab layout.
        MainActivity after = Robolectric.buildActivity(MainActivity.class, mine).setup().get();
        ((SmartTabLayout) after.findViewById(R.id.common_switch_tab_layout)).getTabAt(1).performClick();
        // the mine tab's pages live in its own (child) fragment manager
        Fragment feedTab = after.getSupportFragmentManager().findFragmentByTag(MyInfoFragment.class.getName())
                .getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals("MyTabFeedListFragment")).findFirst().get();
        RecyclerView list = feedTab.getView().findViewById(R.id.frag_my_tab_feed_rv);
        // Succeeds only once the list holds a feed with that id, so a feed that is stored but
        // never listed fails the wait.
        TestServer.waitFor(() -> ((MultiTypeAdapter) list.getAdapter()).getItems().stream()
                .anyMatch(i -> i instanceof FeedItemBean && ((FeedItemBean) i).feedId == feedId));
    }

    /** Signed in, the post screen for a new picture. */
    private FinalPostActivity newPost(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Signs in as the seed user 10001, whose id the topic test looks for in the stored feeds.
        TestSession.signIn(server, "13800000001");
        File picture = new File(app.getCacheDir(), name);
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Opens the post screen straight from a picture path, skipping the picker and the editor.
        ActivityNavigator.openFinalPostNew(app, picture.getPath());
        return Robolectric.buildActivity(FinalPostActivity.class, TestSession.nextScreen()).setup().get();
    }

    @Test
    public void aPostTakesANewTopicMadeFromTheSearch() throws Exception {
        FinalPostActivity post = newPost("topic.png");

        post.findViewById(R.id.act_post_add_tag).performClick();
        // The search intent is kept so the topic screen's result can be delivered as the answer to
        // it.
        Intent search = TestSession.nextScreen();
        LabelSearchActivity topics = Robolectric.buildActivity(LabelSearchActivity.class, search).setup().get();
        // a topic over 30 characters is refused, and the toast says so
        topics.mSearchEt.setText("Walks through the city at night");
        // The search runs from the keyboard's search action, not from typed text alone.
        topics.mSearchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.waitFor(() -> "话题不能超过30个字".equals(ShadowToast.getTextOfLatestToast()));
        topics.mSearchEt.setText("Night walks");
        topics.mSearchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // no topic has that title: the list offers to make it
        TestServer.waitFor(() -> topics.mLabelRv.getAdapter().getItemCount() == 1 && topics.mLabelRv.getChildCount() == 1);
        topics.mLabelRv.getChildAt(0).performClick();
        TestServer.waitFor(topics::isFinishing);
        JsonObject made = server.store().find(server.store().list("topics", "topics"), "topicTitle", "Night walks");
        assertNotNull(made);

        // Delivers the topic screen's result to the post screen as the answer to the search
        // intent.
        shadowOf(post).receiveResult(search, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        post.getRightTv().performClick();
        // The stored feeds' JSON must contain the new topic's id as a one-element array, showing
        // the post took the topic.
        TestServer.waitFor(() -> server.store().find(server.store().list("feeds", "feeds"), "userId", "10001") != null
                && server.store().list("feeds", "feeds").toString().contains("[" + made.get("topicId").getAsLong() + "]"));
    }

    /** The first shown view of that id under the root. */
    public static View shown(View root, int id) {
        // Searches depth first and returns the first view with the id that is shown, meaning it
        // and every ancestor are visible and it is attached to a window; unlike findViewById it
        // skips hidden views with the same id, and returns null if none is shown.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theCameraTakesAPhotoThatIsConfirmedThenEdited() {
        PublishActivity camera = openCamera(server);
        // a tap on the shutter takes a photo of the preview
        View shutter = shown(camera.getWindow().getDecorView(), R.id.frag_filter_record_iv);
        // A down and an up at the same point 50 ms apart is a tap, not a long press, so the camera
        // takes a photo and doesn't record.
        long now = SystemClock.uptimeMillis();
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent confirm = TestSession.nextScreen();
        assertEquals(PictureConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // The photo must exist as a non-empty file at the path handed to the confirm screen.
        assertTrue(new File(confirm.getStringExtra("path")).length() > 0);

        PictureConfirmActivity photo = Robolectric.buildActivity(PictureConfirmActivity.class, confirm).setup().get();
        photo.findViewById(R.id.frag_picture_confirm_ok).performClick();
        Intent edit = TestSession.nextScreen();
        assertEquals(PictureEditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor gets the confirmed photo's path under a different extra key.
        assertEquals(confirm.getStringExtra("path"), edit.getStringExtra("image_path"));
    }

    @Test
    public void aVideoFromTheAlbumIsEditedCompiledAndPostedAndShowsInTheFeeds() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.mp4");
        // Four bytes, 0, 1, 2, 3, stand for the clip; the metadata below supplies what the app
        // reads from the file: 8000 ms long, 640 by 360.
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 1, 2, 3});
        DataSource source = DataSource.toDataSource(video.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        // The picked media reports the same duration and size as the metadata.
        pickFromTheAlbum(server, new LocalMedia(video.getPath(), 8000, 2, "video/mp4", 640, 360));

        Intent edit = TestSession.nextScreen();
        assertEquals(VideoEditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor takes a list of paths; the picked clip is its only entry.
        assertEquals(video.getPath(), edit.getStringArrayListExtra("video_path").get(0));
        VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class, edit).setup().get();
        editor.findViewById(R.id.video_edit_next_step).performClick();
        Intent[] next = new Intent[1];
        // The compile finishes asynchronously, so the test polls for the next screen and keeps the
        // intent in the array.
        TestServer.waitFor(() -> (next[0] = TestSession.nextScreen()) != null);
        assertEquals(FinalPostActivity.class.getName(), next[0].getComponent().getClassName());

        FinalPostActivity post = Robolectric.buildActivity(FinalPostActivity.class, next[0]).setup().get();
        post.mInputBox.setText("Our first clip");
        post.getRightTv().performClick();
        Intent[] mine = new Intent[1];
        TestServer.waitFor(() -> (mine[0] = TestSession.nextScreen()) != null);
        JsonObject feed = server.store().find(server.store().list("feeds", "feeds"), "content", "Our first clip");
        assertEquals(2, feed.get("feedType").getAsInt());
        // the uploaded file is the edit compiled then transcoded: the clip's bytes after its header, at the edit's size
        JsonObject uploaded = feed.getAsJsonObject("video");
        assertEquals(640, uploaded.get("width").getAsInt());
        // Fetches the uploaded file from the stub server by the video id stored with the feed.
        byte[] file = new java.net.URL(server.url() + "/files/" + uploaded.get("videoId").getAsString()).openStream().readAllBytes();
        // The last byte written to the clip was 3, so a last byte of 3 shows the clip's own bytes
        // reached the upload.
        assertEquals(3, file[file.length - 1]);
        showsInMyFeeds(mine[0], feed.get("feedId").getAsLong());
    }

    /** Signed in, the main screen's camera button opens the camera screen, which starts its preview. */
    public static PublishActivity openCamera(StubServer server) {
        Application app = RuntimeEnvironment.getApplication();
        // Camera and microphone are granted in advance so the camera screen starts its preview and
        // not a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        TestSession.signIn(server, "13800000001");
        ActivityNavigator.openPublish(app);
        PublishActivity camera = Robolectric.buildActivity(PublishActivity.class, TestSession.nextScreen()).setup().get();
        // Gives the screen a second of virtual time to start its preview before the shutter is
        // used.
        pause();
        return camera;
    }

    /** Holds the shutter until the long press starts a recording, for that long (its progress, posted on every pass of the looper, is not run). */
    private static void holdTheShutter(PublishActivity camera, Duration held) {
        View shutter = shown(camera.getWindow().getDecorView(), R.id.frag_filter_record_iv);
        long now = SystemClock.uptimeMillis();
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Runs one main-looper task at a time until the engine reports it is recording; idling the
        // looper would also run the recording's progress updates, and the 100-task cap fails the
        // test if recording never starts.
        for (int i = 0; NvsStreamingContext.getInstance().getStreamingEngineState()
                != NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTURERECORDING; i++) {
            assertTrue(i < 100);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Moving the virtual clock forward makes the recording last that long; the up event
        // carries the new time, so the press lasts exactly held.
        ShadowSystemClock.advanceBy(held);
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void holdingTheShutterFilmsAClipThatIsEditedAndCompiled() {
        PublishActivity camera = openCamera(server);
        holdTheShutter(camera, Duration.ofSeconds(4));
        shown(camera.getWindow().getDecorView(), R.id.frag_video_confirm_ok).performClick();

        Intent edit = TestSession.nextScreen();
        assertEquals(VideoEditActivity.class.getName(), edit.getComponent().getClassName());
        VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class, edit).setup().get();
        editor.findViewById(R.id.video_edit_next_step).performClick();
        Intent[] post = new Intent[1];
        TestServer.waitFor(() -> (post[0] = TestSession.nextScreen()) != null);
        assertEquals(FinalPostActivity.class.getName(), post[0].getComponent().getClassName());
        // the four seconds filmed, compiled at the camera's size
        NvsAVFileInfo compiled = NvsStreamingContext.getInstance().getAVFileInfo(post[0].getStringExtra("KEY_OF_VIDEO_PATH"));
        // The compiled duration is in microseconds: 4,000,000 / 1,000,000 gives the four seconds
        // held.
        assertEquals(4, compiled.getDuration() / 1000000);
        // The width is checked against the camera's size.
        assertEquals(720, compiled.getVideoStreamDimension(0).width);
    }

    @Test
    public void aClipUnderThreeSecondsIsDroppedAndSaidTooShort() {
        PublishActivity camera = openCamera(server);
        // Two seconds is under the three-second minimum, so the clip is dropped and the tips text
        // shows the too-short message.
        holdTheShutter(camera, Duration.ofSeconds(2));
        View root = camera.getWindow().getDecorView();
        assertEquals(camera.getString(R.string.record_video_too_short), ((TextView) shown(root, R.id.act_publish_tips_tv)).getText().toString());
    }

    @Test
    public void aPostTakesAPlacePickedNearby() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // The network provider is turned on and given a fixed position, so the place search gets a
        // location without real hardware.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(121.475);
        here.setLatitude(31.232);
        shadowOf(locationManager).simulateLocation(here);
        PoiInfo square = new PoiInfo();
        square.uid = "p1";
        square.name = "People's Square";
        square.address = "Huangpu";
        // This place is 0.001 degrees of latitude from the simulated position, about 110 m, while
        // the next one is hundreds of kilometres away.
        square.location = new LatLng(31.233, 121.475);
        GeoCoder.PLACES.add(square);
        PoiInfo far = new PoiInfo();
        far.uid = "p2";
        far.name = "Far away";
        far.location = new LatLng(39.9, 116.4);
        GeoCoder.PLACES.add(far);

        FinalPostActivity post = newPost("place.png");
        post.findViewById(R.id.act_post_add_location).performClick();
        Intent search = TestSession.nextScreen();
        PoiActivity places = Robolectric.buildActivity(PoiActivity.class, search).setup().get();
        // only the place near here is offered
        TestServer.waitFor(() -> places.mListView.getAdapter().getItemCount() == 1);
        // The list's rows are laid out first so its first row exists to be tapped, and the tap
        // must finish the place screen.
        Lists.laidOut(places.findViewById(android.R.id.content), R.id.act_poi_rv).getChildAt(0).performClick();
        assertTrue(places.isFinishing());

        shadowOf(post).receiveResult(search, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        // The chosen place's name shows on the post screen, and the stored feed below must carry
        // it as its address.
        assertEquals("People's Square", ((TextView) post.findViewById(R.id.act_location_name)).getText().toString());
        post.getRightTv().performClick();
        TestServer.waitFor(() -> server.store().find(server.store().list("feeds", "feeds"), "address", "People's Square") != null);
    }

    @Test
    public void refusingTheLocationEndsTheSearchForPlaces() throws Exception {
        FinalPostActivity post = newPost("noplace.png");
        post.findViewById(R.id.act_post_add_location).performClick();
        PoiActivity places = Robolectric.buildActivity(PoiActivity.class, TestSession.nextScreen()).setup().get();
        // the user refuses the location in the system's permission dialog
        ShadowActivity.IntentForResult asked = shadowOf(places).getNextStartedActivityForResult();
        // Replies as the permission dialog would, with the permission names and a denied result,
        // each under the extras the platform uses for permission requests.
        shadowOf(places).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        shadowOf(Looper.getMainLooper()).idle();
        MDataErrorView state = places.findViewById(R.id.m_act_base_loading_view);
        // The loading view's title sits in a container that is hidden once the search stops, so
        // GONE shows it ended after the refusal.
        assertEquals(View.GONE, ((View) state.getLoadingTitleTv().getParent()).getVisibility());
    }

    @Test
    public void locationServiceOffEndsTheSearchForPlaces() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // no provider is on: the location lookup fails
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // No intent or sign-in is needed; the screen's own location lookup is what is being
        // checked.
        PoiActivity places = Robolectric.buildActivity(PoiActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MDataErrorView state = places.findViewById(R.id.m_act_base_loading_view);
        assertEquals(View.GONE, ((View) state.getLoadingTitleTv().getParent()).getVisibility());
    }

    @Test
    public void theFaceReviewPicksAFilmFromTheHotListOrASearch() {
        TestSession.signIn(server, "13800000001");
        ActivityNavigator.openSelectMovie(RuntimeEnvironment.getApplication());
        SelectMovieActivity select = Robolectric.buildActivity(SelectMovieActivity.class, TestSession.nextScreen()).setup().get();
        View root = select.findViewById(android.R.id.content);
        RecyclerView films = root.findViewById(R.id.fragment_search_film_list_recyclerView);
        // Without a search term the list must show every film in the store.
        int all = server.store().list("films", "films").size();
        TestServer.waitFor(() -> films.getAdapter().getItemCount() == all);

        ((TextView) root.findViewById(R.id.layout_search_top_view_search_input_et)).setText("night");
        TestServer.waitFor(() -> films.getAdapter().getItemCount() == 1);
        // The tap goes to the row's recommend layout, which starts the expression score screen for
        // the chosen film.
        Lists.laidOut(root, R.id.fragment_search_film_list_recyclerView).getChildAt(0)
                .findViewById(R.id.item_search_film_recommend_ll).performClick();
        Intent score = TestSession.nextScreen();
        assertEquals("com.dravenix.lookface.ui.expressionscore.ExpressionScoreActivity", score.getComponent().getClassName());
    }
}
