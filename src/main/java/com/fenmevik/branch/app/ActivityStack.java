/*
 * Tracks live activities in a list that only package code can change, through add and remove, and
 * BranchApp does this from its lifecycle callbacks. The finish methods walk a copy of that list
 * and ask each matching activity to finish. The static screen fields are plain holders; nothing in
 * this class sets them.
 */
package com.fenmevik.branch.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities, in the order they were created (BranchApp adds and removes them), and the
 * screen metrics that BaseActivity measures.
 */
public class ActivityStack {
    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;

    /**
     * Created eagerly with the class; the private constructor makes this the only instance.
     */
    private static final ActivityStack instance = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    void add(Activity activity) {
        activities.add(activity);
    }

    void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 结束所有Activity，退出应用
     */
    public void finishAll() {
        // Walks a copy so the list can't change under the loop when activities are removed through
        // BranchApp's destroy callback.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * 结束除了指定类之外的所有Activity
     */
    public void finishAllExceptClass(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Compares exact classes, so a subclass of cls is still finished.
            if (activity.getClass() != cls) {
                activity.finish();
            }
        }
    }

    public boolean isIntentResolvable(Context context, Intent intent) {
        // True when at least one activity on the device can handle the intent; flags 0 applies no
        // extra matching filter.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
