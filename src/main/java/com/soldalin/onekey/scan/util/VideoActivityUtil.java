/*
 * One shared instance, created when the class loads, whose list collects each activity passed to
 * addActivity, in call order and duplicates included.
 */
package com.soldalin.onekey.scan.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the video screens that have been opened. */
public final class VideoActivityUtil {
    private static final VideoActivityUtil INSTANCE = new VideoActivityUtil();
    private final List<Activity> activities = new ArrayList<>();

    public static VideoActivityUtil getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }
}
