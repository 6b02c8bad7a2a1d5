/*
 * Opens the about screen through the navigator and builds an activity from the intent that was
 * started. It then checks that the version text equals the about_us_version string formatted with
 * the package's versionName.
 */
package com.dravenix.lookface.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsTheVersion() throws Exception {
        ActivityNavigator.openAboutUs(RuntimeEnvironment.getApplication());
        // Under Robolectric the started intent is recorded rather than run, so the activity is
        // built from it and gets exactly the extras the navigator set.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertEquals(activity.getString(R.string.about_us_version, version),
                ((TextView) activity.findViewById(R.id.act_about_us_version_tv)).getText().toString());
    }
}
