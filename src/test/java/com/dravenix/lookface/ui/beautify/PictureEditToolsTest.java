/*
 * Drives the photo editor under Robolectric, with a rule that supplies a signed-in server session.
 * The first test writes a 64x48 PNG to the cache and picks it as an album item. It then downloads
 * a static sticker from the server and applies a 4:3 crop, a quarter turn and a mirror. Finally it
 * checks the crop view's bitmap history and that the posted file has the same size. The second
 * opens the editor for an avatar, checks that only the square ratio can be chosen, and reads the
 * result from an EventBus event. Taps on tabs and on the next step wait 600 ms of wall-clock time
 * first, because the screen ignores a click that comes too soon after the last one.
 */
package com.dravenix.lookface.ui.beautify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.bean.event.UserTakeHeaderEvent;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.Lists;
import com.dravenix.lookface.ui.beautify.bean.StickerBean;
import com.dravenix.lookface.ui.home.publish.FinalPostActivity;
import com.dravenix.lookface.ui.home.publish.PictureEditActivity;
import com.dravenix.lookface.ui.home.publish.PublishFlowTest;
import com.dravenix.lookface.user.TestSession;
import com.dravenix.video.photoeditengine.tools.CropImageView;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The photo editor's sticker and crop tabs over a picture from the album. */
@RunWith(RobolectricTestRunner.class)
public class PictureEditToolsTest {

    /** The stand-in, signed in; after the test the main looper is idled and the stand-in stopped. */
    @Rule
    public final TestSession.SignedIn session = new TestSession.SignedIn("13800000001");

    @Test
    @SuppressWarnings("unchecked")
    public void aStickerFromTheStandInIsAddedThenThePictureIsCroppedRotatedMirroredAndPosted() throws Exception {
        // A real PNG is written with ImageIO so the editor can decode it; its blank pixels don't
        // matter, because only sizes and the bitmap history are checked.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "edited.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The LocalMedia entry gives width 64 and height 48, matching the file just written.
        PublishFlowTest.pickFromTheAlbum(session.server, new LocalMedia(picture.getPath(), 0, 1, "image/png", 64, 48));
        // TestSession.nextScreen takes the intent the album pick started, so the editor opens with
        // the app's own extras.
        PictureEditActivity edit = Robolectric.buildActivity(PictureEditActivity.class, TestSession.nextScreen()).setup().get();

        // the sticker tab lists the stand-in's static stickers; a tap downloads one and lays it over the picture
        StaticStickerFragment stickers = BeautifyFragmentTest.find(edit.getSupportFragmentManager(), StaticStickerFragment.class);
        RecyclerView list = stickers.getView().findViewById(R.id.frag_static_sticker_list_rv);
        // The sticker list fills after the server answers, so the test polls until both stickers
        // are there.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The bean is taken before the click so that its downloadState can be polled below as the
        // download updates it.
        StickerBean sticker = ((BaseQuickAdapter<StickerBean, ?>) list.getAdapter()).getItem(0);
        Lists.laidOut(stickers.getView(), R.id.frag_static_sticker_list_rv).getChildAt(0).performClick();
        // DL_STATE_END marks the download as finished; the sticker's localPath is used later to
        // find it in the bitmap history.
        TestServer.waitFor(() -> sticker.downloadState == StickerBean.DL_STATE_END);

        // the crop tab (a tap past the fast-click window, on the wall clock): 4:3, a quarter turn, mirrored
        Thread.sleep(600);
        // This runs after a 600 ms wall-clock sleep, so the tab tap falls outside the fast-click
        // window after the sticker tap.
        edit.findViewById(R.id.frag_pic_tools_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tools fragment exists only after the tab tap has been idled through, so it is looked
        // up only now.
        PictureToolsFragment tools = BeautifyFragmentTest.find(edit.getSupportFragmentManager(), PictureToolsFragment.class);
        tools.getView().findViewById(R.id.frag_picture_tools_ratio_4_3_tv).performClick();
        // The ratio tap's posted work runs before the rotate and mirror taps, so those act on the
        // 4:3 frame.
        shadowOf(Looper.getMainLooper()).idle();
        tools.getView().findViewById(R.id.frag_picture_tools_rotate_tv).performClick();
        tools.getView().findViewById(R.id.frag_picture_tools_mirror_tv).performClick();

        // what the crop view holds: the picture with the sticker, turned, mirrored, in a 4:3 frame
        CropImageView crop = (CropImageView) ((ViewGroup) edit.findViewById(R.id.act_pic_edit_container)).getChildAt(0);
        // getCroppedImage returns the bitmap inside the current frame, the same image that the
        // next step saves.
        Bitmap shown = crop.getCroppedImage();
        // Robolectric's shadow bitmap records a text description of how the bitmap was made; the
        // asserts search that text and print it on failure.
        String history = shadowOf(shown).getDescription();
        // The sticker's downloaded file appears among the bitmaps drawn into the picture.
        assertTrue(history, history.contains("Bitmap for file:" + sticker.localPath));
        // "rotate 90.0" is the quarter turn and "scale -1.0 1.0" is the horizontal mirror.
        assertTrue(history, history.contains("rotate 90.0") && history.contains("scale -1.0 1.0"));
        // This uses integer arithmetic: a frame 48 high must be 48 * 4 / 3 = 64 wide.
        assertEquals(shown.getHeight() * 4 / 3, shown.getWidth());

        // the next step posts that picture
        Thread.sleep(600);
        // This runs after another 600 ms sleep, so the next-step tap is not dropped as a fast
        // click after the mirror tap.
        edit.findViewById(R.id.pic_edit_next_step).performClick();
        Intent post = TestSession.nextScreen();
        assertEquals(FinalPostActivity.class.getName(), post.getComponent().getClassName());
        // The KEY_OF_IMAGE_PATH extra names the saved file, and decoding it confirms that the
        // saved size equals the frame shown.
        BufferedImage posted = ImageIO.read(new File(post.getStringExtra("KEY_OF_IMAGE_PATH")));
        assertEquals(shown.getWidth(), posted.getWidth());
        assertEquals(shown.getHeight(), posted.getHeight());
    }

    /**
     * This collects the avatar events delivered while the test instance is registered on the
     * default bus.
     */
    private final List<UserTakeHeaderEvent> avatars = new ArrayList<>();

    /**
     * EventBus calls this for each UserTakeHeaderEvent posted while the instance is registered.
     */
    @Subscribe
    public void onAvatar(UserTakeHeaderEvent event) {
        avatars.add(event);
    }

    @Test
    public void anAvatarIsCroppedOnlyToASquareAndHandedBack() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        // as the camera's confirm screen opens it for an avatar (type 1)
        ActivityNavigator.openPictureEdit(RuntimeEnvironment.getApplication(), picture.getPath(), 1);
        PictureEditActivity edit = Robolectric.buildActivity(PictureEditActivity.class, TestSession.nextScreen()).setup().get();
        Thread.sleep(600);
        edit.findViewById(R.id.frag_pic_tools_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tools = BeautifyFragmentTest.find(edit.getSupportFragmentManager(), PictureToolsFragment.class).getView();
        View wide = tools.findViewById(R.id.frag_picture_tools_ratio_4_3_tv);
        // The 4:3 option is disabled for an avatar, and a click on it still leaves 1:1 selected.
        assertFalse(wide.isEnabled());
        wide.performClick();
        assertTrue(tools.findViewById(R.id.frag_picture_tools_ratio_1_1_tv).isSelected());

        // The test registers only around the next-step tap, and finally unregisters it even if the
        // click throws, so the default bus does not keep this instance.
        EventBus.getDefault().register(this);
        try {
            Thread.sleep(600);
            edit.findViewById(R.id.pic_edit_next_step).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The editor closes itself after handing back the avatar.
        assertTrue(edit.isFinishing());
        // The test expects the event to have arrived during the click, since it is unregistered by
        // now; the avatar file it names must decode to a square.
        BufferedImage avatar = ImageIO.read(new File(avatars.get(0).imagePath));
        assertEquals(avatar.getWidth(), avatar.getHeight());
    }
}
