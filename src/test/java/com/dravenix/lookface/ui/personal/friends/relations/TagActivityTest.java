/*
 * Tests the tag picker: candidate tags load as one row inside mSelectSv, and picked tags appear as
 * one row inside mContentLla. The tag the user saved earlier, Drama, starts out picked. Picking
 * Thriller and Music and then saving stores the ids [1,2,4], and unpicking and then repicking
 * Drama keeps the selected count at one.
 */
package com.dravenix.lookface.ui.personal.friends.relations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.user.TestSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TagActivityTest {

    @Rule
    public final TestSession.SignedIn session = new TestSession.SignedIn("13800000001");

    /** Nothing in the app starts this screen: it is built directly. */
    @Test
    public void theTagsPickedAreSavedAsTheUsersTags() {
        TagActivity tags = Robolectric.buildActivity(TagActivity.class).setup().get();
        // Candidates arrive from the server; a single child in mSelectSv means the row of four
        // tags has been built.
        TestServer.waitFor(() -> tags.mSelectSv.getChildCount() == 1);
        ViewGroup candidates = (ViewGroup) tags.mSelectSv.getChildAt(0);
        assertEquals(4, candidates.getChildCount());
        // Thriller and Music
        candidates.getChildAt(1).performClick();
        candidates.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // with Drama, saved before
        assertEquals(3, tags.mContentLla.getChildCount() == 1 ? ((ViewGroup) tags.mContentLla.getChildAt(0)).getChildCount() : -1);
        assertEquals(tags.getString(R.string.save), ((TextView) tags.getRightTv()).getText().toString());
        tags.getRightTv().performClick();
        TestServer.waitFor(tags::isFinishing);
        // The store keeps tagIds as a JSON array and it is compared by its string form, so the
        // order of the ids matters here.
        assertEquals("[1,2,4]", session.server.store().user(10001).get("tagIds").toString());
    }

    @Test
    public void theSavedTagsAreMarkedAsPicked() {
        TagActivity tags = Robolectric.buildActivity(TagActivity.class).setup().get();
        TestServer.waitFor(() -> tags.mSelectSv.getChildCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView drama = (TextView) ((ViewGroup) tags.mSelectSv.getChildAt(0)).getChildAt(0);
        ViewGroup picked = (ViewGroup) tags.mContentLla.getChildAt(0);
        // A picked candidate is drawn in white, and both the picked row and the selected counter
        // show one tag.
        assertEquals(Color.WHITE, drama.getCurrentTextColor());
        assertEquals(1, picked.getChildCount());
        assertEquals(String.format(tags.getString(R.string.txt_tag_selected), 1), tags.mSelectedNumTv.getText().toString());
        // unpicked, it can be picked again (the count stays right)
        drama.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, picked.getChildCount());
        // Picking Drama again after unpicking it must bring the count back to 1, not 2.
        drama.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.format(tags.getString(R.string.txt_tag_selected), 1), tags.mSelectedNumTv.getText().toString());
    }
}
