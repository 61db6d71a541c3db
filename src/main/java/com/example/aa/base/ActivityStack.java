package com.example.aa.base;

import android.app.Activity;

import java.util.Stack;

/**
 * The open screens, newest on top.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();
    private final Stack<Activity> mActivities = new Stack<Activity>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivities.push(activity);
    }

    /**
     * Takes the screen off the stack and finishes it unless it is finishing already.
     */
    public void finishActivity(Activity activity) {
        mActivities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
