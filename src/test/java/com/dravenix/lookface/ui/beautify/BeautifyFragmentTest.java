package com.dravenix.lookface.ui.beautify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.manager.engine.StreamingEffectEngine;
import com.dravenix.lookface.ui.Lists;
import com.dravenix.lookface.ui.beautify.bean.StickerBean;
import com.dravenix.lookface.ui.home.publish.PublishActivity;
import com.dravenix.lookface.ui.home.publish.PublishFlowTest;
import com.dravenix.lookface.user.TestSession;
import com.dravenix.lookface.util.PreferenceUtils;
import com.dravenix.stbeautyinterface.MtimeSTRender;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.util.zip.ZipInputStream;

/** The camera screen's beauty panel: face stickers from the stand-in, a filter and the face beautify levels. */
@RunWith(RobolectricTestRunner.class)
public class BeautifyFragmentTest {

    /** The stand-in, signed in; after the test the main looper is idled and the stand-in stopped. */
    @Rule
    public final TestSession.SignedIn session = new TestSession.SignedIn("13800000001");

    /** The fragment of that class among the fragments under the manager, at any depth. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentManager manager, Class<T> cls) {
        for (Fragment f : manager.getFragments()) {
            T found = cls.isInstance(f) ? (T) f : find(f.getChildFragmentManager(), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a tab once the last tap is out of the fast-click window (on the wall clock). */
    private static void tap(android.view.View view) throws InterruptedException {
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFaceStickerIsDownloadedAndPutOnThenAFilterAndTheBeautifyLevelsAreApplied() throws Exception {
        PublishActivity camera = PublishFlowTest.openCamera(session.server);
        FragmentManager fragments = camera.getSupportFragmentManager();
        BeautifyFragment panel = find(fragments, BeautifyFragment.class);
        // the camera's face renderer gets the saved settings (smoothing graded 3 of 5 at first) and holds each setting
        // below for its native engine, which only a licence makes; the stand-ins give none, so the frames stay as they are
        MtimeSTRender renderer = ReflectionHelpers.getField(
                ReflectionHelpers.getStaticField(StreamingEffectEngine.class, "captureEffect"), "mFuRender");
        assertEquals(0.6f, ReflectionHelpers.<Float>getField(renderer, "ST_BEAUTIFY_SMOOTH_STRENGTH"), 1e-6f);

        // the sticker tab lists the stand-in's face stickers after the "no sticker" cell; a tap downloads one and puts it on
        FaceStickerFragment stickers = find(fragments, FaceStickerFragment.class);
        RecyclerView list = stickers.getView().findViewById(R.id.frag_face_sticker_list_rv);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
        Lists.laidOut(stickers.getView(), R.id.frag_face_sticker_list_rv).getChildAt(1).performClick();
        TestServer.waitFor(() -> !PreferenceUtils.getString(FaceStickerFragment.KEY_FACE_STICKER, App.getInstance()).isEmpty());
        String sticker = PreferenceUtils.getString(FaceStickerFragment.KEY_FACE_STICKER, App.getInstance());
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(sticker))) {
            assertEquals("sticker.json", zip.getNextEntry().getName());
        }
        assertEquals(sticker, ReflectionHelpers.getField(renderer, "mCurrentSticker"));
        assertTrue(ReflectionHelpers.<Boolean>getField(renderer, "mNeedSticker"));
        // the first cell takes it off
        Lists.laidOut(stickers.getView(), R.id.frag_face_sticker_list_rv).getChildAt(0).performClick();
        assertEquals("", PreferenceUtils.getString(FaceStickerFragment.KEY_FACE_STICKER, App.getInstance()));
        assertFalse(ReflectionHelpers.<Boolean>getField(renderer, "mNeedSticker"));

        // the filter tab: "Manhattan" (value 16)
        tap(panel.mFilterTab);
        FaceFilterFragment filters = find(fragments, FaceFilterFragment.class);
        Lists.laidOut(filters.getView(), R.id.face_filter_list_rl).getChildAt(3).performClick();
        assertEquals(16, PreferenceUtils.getFilterGrade());
        assertTrue(ReflectionHelpers.<String>getField(renderer, "mFilterStyle").endsWith("filter_style_manhattan_1.4.0.model"));

        // the beautify tab: smoothing, graded 0 to 5
        tap(panel.mBeautifyTab);
        FaceBeautifyFragment beautify = find(fragments, FaceBeautifyFragment.class);
        beautify.mFaceBuffing.setProgress(4);
        assertEquals(4, PreferenceUtils.getBuffingGrade());
        assertEquals(0.8f, ReflectionHelpers.<Float>getField(renderer, "ST_BEAUTIFY_SMOOTH_STRENGTH"), 1e-6f);
        // big eyes, graded 0 to 5, enlarge the eyes (at half strength) and leave the redness as it was
        beautify.mBigEye.setProgress(3);
        assertEquals(3, PreferenceUtils.getBigEyeGrade());
        assertEquals(0.3f, ReflectionHelpers.<Float>getField(renderer, "ST_BEAUTIFY_ENLARGE_EYE_RATIO"), 1e-6f);
        assertEquals(0.36f, ReflectionHelpers.<Float>getField(renderer, "ST_BEAUTIFY_REDDEN_STRENGTH"), 1e-6f);
        // and with no licence the native engine that would draw them is never made
        assertFalse(ReflectionHelpers.<Boolean>getField(renderer, "mIsCreateHumanActionHandleSucceeded"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aStickerWhoseFileDoesNotMatchItsSignIsRefusedAndNotPutOn() throws Exception {
        // the list names a sign that the served file does not have
        session.server.store().list("stickers", "faceStickers").get(0).getAsJsonObject().addProperty("sign", "0123456789abcdef0123456789abcdef");
        PublishActivity camera = PublishFlowTest.openCamera(session.server);
        FaceStickerFragment stickers = find(camera.getSupportFragmentManager(), FaceStickerFragment.class);
        RecyclerView list = stickers.getView().findViewById(R.id.frag_face_sticker_list_rv);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
        Lists.laidOut(stickers.getView(), R.id.frag_face_sticker_list_rv).getChildAt(1).performClick();
        TestServer.waitFor(() -> "贴纸下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", PreferenceUtils.getString(FaceStickerFragment.KEY_FACE_STICKER, App.getInstance()));
        // it can be tapped again
        assertEquals(StickerBean.DL_STATE_NONE, ((BaseQuickAdapter<StickerBean, ?>) list.getAdapter()).getItem(1).downloadState);
    }
}
