/*
 * Drives the image viewer through the navigator's intent under Robolectric: the intent that
 * openImageViewPager starts is taken from the application shadow and used to build the activity,
 * whose ViewPager and dot row are then checked. One test pages forward and shows that back steps
 * the pager left one page at a time, and that only a back on the first page finishes the activity.
 * The other test recreates the activity and checks that the page count and current page survive.
 */
package com.dravenix.lookface.ui.imageviewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageViewPagerActivityTest {

    @After
    public void tearDown() {
        // Runs the tasks still queued on the main looper after each test, so nothing the activity
        // posted is left pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesThroughTheImagesAndBackStepsLeft() {
        // Index 1 of three URLs, so the viewer should open on the middle image, as the next
        // assertions check.
        ActivityNavigator.openImageViewPager(RuntimeEnvironment.getApplication(), 1,
                Arrays.asList("http://img.example/1.png", "http://img.example/2.png", "http://img.example/3.png"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ImageViewPagerActivity activity = Robolectric.buildActivity(ImageViewPagerActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.layout_image_view_pager_activity_view_pager);
        ViewGroup dots = activity.findViewById(R.id.layout_image_view_pager_activity_container_ll);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // One dot per image, so the dot row holds as many children as the adapter has pages.
        assertEquals(3, dots.getChildCount());
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());

        // From page 2, two backs step to page 0 while the activity stays open; a third back has no
        // page to its left and finishes the activity.
        activity.onBackPressed();
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theViewerKeepsItsPagesWhenRecreated() {
        ActivityNavigator.openImageViewPager(RuntimeEnvironment.getApplication(), 1,
                Arrays.asList("http://img.example/1.png", "http://img.example/2.png"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ImageViewPagerActivity> viewer = Robolectric.buildActivity(ImageViewPagerActivity.class, intent).setup();

        // as on a rotation: the pager's fragments are made anew by the system
        viewer.recreate();
        // The pager is looked up through viewer.get() after recreate, because the controller then
        // holds a new activity instance.
        ViewPager pager = viewer.get().findViewById(R.id.layout_image_view_pager_activity_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
