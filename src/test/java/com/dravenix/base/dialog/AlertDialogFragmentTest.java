/*
 * Checks that an AlertDialogFragment, titled through a setter rather than at creation, is no
 * longer attached after its activity is recreated.
 */
package com.dravenix.base.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogFragmentTest {

    @Test
    public void aDialogShownWhenTheScreenIsRecreatedDoesNotComeBackWithoutItsTexts() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(0);
        dialog.setTitle("Leave the room?");
        dialog.show(screen.get().getSupportFragmentManager(), "alert");
        // Runs the show transaction at once so the fragment can be found by its tag.
        screen.get().getSupportFragmentManager().executePendingTransactions();
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("alert"));

        screen.recreate();
        // Idling lets anything the recreated activity posted run before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("alert"));
    }
}
