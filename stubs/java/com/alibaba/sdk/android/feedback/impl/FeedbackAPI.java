// Stand-in for the Alibaba Feedback SDK: the feedback service cannot be reached here; opening it tells the user so.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.widget.Toast;

public final class FeedbackAPI {

    private static Application application;

    private FeedbackAPI() {
    }

    public static void init(Application app, String appKey, String appSecret) {
        application = app;
    }

    /** Would open the feedback page; the service is not available here, so a short notice shows instead. */
    public static void openFeedbackActivity() {
        if (application != null) {
            Toast.makeText(application, "Feedback is not available", Toast.LENGTH_SHORT).show();
        }
    }
}
