/*
 * Keeps a stack of created activities and works out when the app moves between foreground and
 * background. Registered as lifecycle callbacks, it pushes each activity on create and removes it
 * on destroy. A resume marks the app foreground at once and notifies listeners only when it was in
 * the background. A pause schedules a check 500 ms later that reports the background only if no
 * resume came in between. Listeners run in the order they were added, and an exception from one is
 * logged so the rest still run.
 */
package com.dravenix.lookface.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.dravenix.base.utils.MLogWriter;

import java.util.List;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = ForegroundTracker.class.getName();

    public interface ForegroundListener {
        void onForeground();
        void onBackground();
    }

    private MLogWriter logger           = new MLogWriter(this.getClass().getSimpleName());
    private static ForegroundTracker instance;
    private Application application;
    /**
     * Activities are pushed in creation order and removed from any position when destroyed, so the
     * top is the newest one not yet destroyed.
     */
    private Stack<Activity> activityStack   = new Stack<>();

    /**
     * inForeground says whether listeners were last told foreground; isPaused says whether the
     * latest lifecycle event was a pause, and the delayed check reads both.
     */
    private boolean inForeground        = false;
    private boolean isPaused            = true;

    /**
     * Handler() binds to the looper of the thread that builds the tracker, and backgroundCheck
     * runs on that thread.
     */
    private Handler handler             = new Handler();
    /**
     * CopyOnWriteArrayList lets a listener be added while listeners are being notified without
     * breaking the loop.
     */
    private List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    private Runnable backgroundCheck;

    Activity getCurrentActivity(){
        return peekTopActivity();
    }

    // drops finishing activities from the top of the stack
    private Activity peekTopActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        else {
            Activity topActivity = activityStack.peek();
            if (topActivity.isFinishing()) {
                activityStack.pop();
                return peekTopActivity();
            }
            return topActivity;
        }
    }

    /**
     * Callbacks are registered once per application; later calls with the same one are ignored.
     */
    public static ForegroundTracker init(Application application){
        // A different Application instance replaces the tracker and registers the new one, so
        // earlier listeners and the activity stack are left behind with the old tracker.
        if (instance == null || instance.application != application) {
            instance = new ForegroundTracker();
            instance.application = application;
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ForegroundTracker get(){
        if (instance==null) {
            throw new IllegalStateException("Foreground is not initialised - invoke at least once with parameterised init/get");
        }
        return instance;
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    @Override public void onActivityResumed(Activity activity) {
        isPaused = false;
        boolean wasBackground = !inForeground;
        inForeground = true;

        // Cancelling the pending check here is what makes a pause followed by a quick resume count
        // as staying in the foreground.
        if (backgroundCheck != null) handler.removeCallbacks(backgroundCheck);

        // wasBackground is only true after a completed background check, or on the first resume,
        // since inForeground starts false.
        if (wasBackground){
            logger.d("went foreground");
            for (ForegroundListener listener : listeners) {
                try {
                    listener.onForeground();
                } catch (Exception exception) {
                    logger.d("Listener threw exception!:" + exception.toString());
                }
            }
        } else {
            logger.d("still foreground");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        isPaused = true;
        // Only one check is pending at a time; each pause restarts the 500 ms window.
        if (backgroundCheck != null) {
            handler.removeCallbacks(backgroundCheck);
        }
        // the app counts as backgrounded only if no activity resumes within 500 ms
        handler.postDelayed(
            backgroundCheck = new Runnable() {
                @Override
                public void run() {
                    // Example: A pauses at 0 ms and B resumes at 200 ms, so the check is removed
                    // and nothing fires; if nothing resumes, at 500 ms both flags hold and
                    // onBackground runs once.
                    if (inForeground && isPaused) {
                        inForeground = false;

                        logger.d("went background");
                        for (ForegroundListener foregroundListener : listeners) {
                            try {
                                foregroundListener.onBackground();
                            } catch (Exception exception) {
                                logger.d("Listener threw exception!:" + exception.toString());
                            }
                        }
                    } else {
                        logger.d("still foreground");
                    }
                }
            }, 500
        );
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.push(activity);
    }

    @Override public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
    }
}
