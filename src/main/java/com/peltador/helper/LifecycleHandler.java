package com.peltador.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Tracks which of the app's activities are started, that is in front of the user. The handler
 * that Global registers last is the one shouldOpenApp asks.
 */
public class LifecycleHandler implements Application.ActivityLifecycleCallbacks {
    private static LifecycleHandler current;
    private final Set<Activity> started = new HashSet<>();

    public LifecycleHandler() {
        current = this;
    }

    /**
     * True when no activity of the app other than the caller is in front.
     */
    public static boolean shouldOpenApp(Activity activity) {
        if (current != null) {
            for (Activity startedActivity : current.started) {
                if (startedActivity != activity) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started.add(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started.remove(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
