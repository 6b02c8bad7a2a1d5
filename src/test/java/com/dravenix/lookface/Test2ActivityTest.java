package com.dravenix.lookface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The game's loading animation on its own screen (no caller in the app: opened by its manifest entry). */
@RunWith(RobolectricTestRunner.class)
public class Test2ActivityTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTapPlaysTheLoadingAnimationInAndOut() {
        Test2Activity screen = Robolectric.buildActivity(Test2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Test2Activity.class)).setup().visible().get();
        ViewGroup prepare = screen.findViewById(R.id.g_prepare_view);
        View selfAvatar = prepare.getChildAt(0);
        assertEquals(0f, selfAvatar.getScaleX(), 0f);

        prepare.performClick();
        // 800 ms wait, then five 250 ms phases: the corners are in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(1f, selfAvatar.getScaleX(), 0f);
        // then out again: the top-left corner slides off the top
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(-selfAvatar.getBottom(), selfAvatar.getTranslationY(), 1f);
    }
}
