package com.dravenix.lookface.ui.personal.friends.relations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravenix.base.TestServer;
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
        TestServer.waitFor(() -> tags.mSelectSv.getChildCount() == 1);
        ViewGroup candidates = (ViewGroup) tags.mSelectSv.getChildAt(0);
        assertEquals(4, candidates.getChildCount());
        // Thriller and Music
        candidates.getChildAt(1).performClick();
        candidates.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tags.mContentLla.getChildCount() == 1 ? ((ViewGroup) tags.mContentLla.getChildAt(0)).getChildCount() : -1);
        assertEquals(tags.getString(com.dravenix.lookface.R.string.save), ((TextView) tags.getRightTv()).getText().toString());
        tags.getRightTv().performClick();
        TestServer.waitFor(tags::isFinishing);
        assertEquals("[2,4]", session.server.store().user(10001).get("tagIds").toString());
    }
}
