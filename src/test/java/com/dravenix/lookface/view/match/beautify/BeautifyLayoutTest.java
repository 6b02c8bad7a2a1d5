package com.dravenix.lookface.view.match.beautify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.Lists;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.util.PreferenceUtils;
import com.dravenix.lookface.util.TagsResourceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;
import java.util.zip.ZipInputStream;

import stubserver.StubServer;

/**
 * The beauty panel's sticker tags (ui/match/TagsDownloader): the panel loads the tag list, a tap downloads a
 * sticker's package, the next tap puts it on. The panel stands in the match screen (ui/match/MatchActivity);
 * it is hosted here by a plain activity.
 */
@RunWith(RobolectricTestRunner.class)
public class BeautifyLayoutTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp(0);
        ApiUrls.reload();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty("lookface.server");
    }

    @Test
    public void loadsTheTagsThenDownloadsAndPutsOnASticker() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BeautifyLayout panel = new BeautifyLayout(host);
        host.setContentView(panel);
        // "common use" and the stand-in's two categories; with two of them the first one shows
        TestServer.waitFor(() -> panel.mViewpager.getAdapter().getCount() == 3);
        assertEquals(3, panel.mTagsMenuRv.getAdapter().getItemCount());
        assertEquals(1, panel.mViewpager.getCurrentItem());

        BeautifyTagsLayout cute = panel.tagsPages.get(1);
        RecyclerView stickers = Lists.laidOut(cute, R.id.layout_tags_rv);
        assertEquals(2, stickers.getAdapter().getItemCount());
        stickers.getChildAt(0).findViewById(R.id.item_tags_root_ll).performClick();
        TestServer.waitFor(() -> TagsResourceUtils.isTagDownloaded(2101));
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(TagsResourceUtils.getTagPath(2101)))) {
            assertEquals("sticker.json", zip.getNextEntry().getName());
        }
        assertEquals(-1, PreferenceUtils.getInt("tags_id", host));

        Lists.laidOut(cute, R.id.layout_tags_rv).getChildAt(0).findViewById(R.id.item_tags_root_ll).performClick();
        assertEquals(2101, PreferenceUtils.getInt("tags_id", host));
        assertTrue(PreferenceUtils.getRecentTags(host).get(0).id == 2101);
    }
}
