/*
 * Shows the about screen with the app's installed version name put into a formatted string, read
 * from the package manager for this app's own package.
 */
package com.dravenix.lookface.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;

/**
 * The about page: the app icon, its name and the installed version.
 */
public class AboutUsActivity extends BaseLookFaceActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        // Starting an activity from a non-Activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK; from an Activity the new screen joins its task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_about_us;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setBack();
        setTitle(getString(R.string.about_us));
        TextView versionTv = findViewById(R.id.act_about_us_version_tv);
        // Stays empty if the package lookup fails, so the label still shows, only without a
        // version.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionTv.setText(getString(R.string.about_us_version, version));
    }
}
