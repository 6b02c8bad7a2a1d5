/*
 * A Robolectric test opens EggActivity from the intent its own start method fires, types a deep
 * link and presses go. It expects the next started activity to be the topic detail screen.
 */
package com.dravenix.lookface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EggActivityTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typedLinkOpensItsScreen() {
        EggActivity.start(RuntimeEnvironment.getApplication());
        // Building from the captured intent gives the activity exactly what EggActivity.start put
        // in it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EggActivity egg = Robolectric.buildActivity(EggActivity.class, intent).setup().get();
        ((EditText) egg.findViewById(R.id.et)).setText("mtlf://scheme?p=topicdetail&topicid=501");
        egg.findViewById(R.id.go_btn).performClick();
        // The started intent is read from the activity's shadow, where the click's startActivity
        // records it.
        Intent next = shadowOf(egg).getNextStartedActivity();
        assertEquals("com.dravenix.lookface.ui.topic.TopicDetailActivity", next.getComponent().getClassName());
    }
}
