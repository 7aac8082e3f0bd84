/*
 * A single eager instance; getActivity returns null when no running activity has the requested
 * class.
 */
package com.soldalin.onekey.scan.util;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

/** Looks up and finishes the running activities that blankj's Utils tracks. */
public final class ActivityUtil {
    private static final ActivityUtil INSTANCE = new ActivityUtil();

    public static ActivityUtil getInstance() {
        return INSTANCE;
    }

    public Activity getActivity(Class<?> cls) {
        for (Activity activity : ActivityUtils.getActivityList()) {
            // Exact class match, so a subclass of cls does not count, and the first match in list
            // order wins.
            if (activity.getClass() == cls) {
                return activity;
            }
        }
        return null;
    }

    public void finishActivity(Activity activity) {
        activity.finish();
    }
}
