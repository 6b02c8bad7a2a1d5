/*
 * Builds the education screen directly, picks an education level and the still-studying state,
 * saves, and then reads the user record in the server store, expecting educationId 2 and
 * schoolStateId 1.
 */
package com.dravenix.lookface.ui.personal.friends.relations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.user.TestSession;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EducationActivityTest {

    @Rule
    public final TestSession.SignedIn session = new TestSession.SignedIn("13800000001");

    /** Nothing in the app starts this screen: it is built directly. */
    @Test
    public void theChosenLevelAndStudyStateAreSaved() {
        EducationActivity education = Robolectric.buildActivity(EducationActivity.class).setup().get();
        // The grid's levels come from the server, so the test waits for all five before tapping
        // one.
        TestServer.waitFor(() -> education.mStatusGv.getAdapter().getCount() == 5);
        // the second level (1-based: 2), still studying
        education.mStatusGv.performItemClick(null, 1, 1);
        education.mStudyingTv.performClick();
        // Running the looper lets both clicks take effect before the save button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        education.getRightTv().performClick();
        TestServer.waitFor(education::isFinishing);
        JsonObject me = session.server.store().user(10001);
        assertEquals(2, me.get("educationId").getAsInt());
        assertEquals(1, me.get("schoolStateId").getAsInt());
    }
}
