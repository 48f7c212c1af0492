/*
 * Keeps the application context in a static field for code with no activity at hand. It also
 * registers lifecycle callbacks that add each activity to ActivityStack when it is created and
 * remove it when it is destroyed. Only the created and destroyed callbacks do anything.
 */
package com.fenmevik.branch.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * The application: holds the application context for the static helpers and keeps ActivityStack
 * in step with the live activities.
 */
public class BranchApp extends Application {
    /**
     * Null until onCreate has run.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so holding it statically keeps no
        // activity alive.
        appContext = getApplicationContext();
        // Registered in onCreate, before any activity is created, so every activity is tracked
        // from the start.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStack.getInstance().add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Without this, the list would keep references to destroyed activities, and
                // finishAll would call finish on them.
                ActivityStack.getInstance().remove(activity);
            }
        });
    }
}
