package com.velriria.accessory.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities registered here are closed together by finishAllActivity, e.g. the order detail
 * screen once its shipping or refund screen succeeds.
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Finishes every registered activity that is still open and empties the list.
     */
    public void finishAllActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
