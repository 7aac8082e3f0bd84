package com.soldalin.onekey.scan.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public final class ActivityStartUtil {

    /** The started screen is showing, so any notification left to open it is dropped. */
    public static void cancle(Context context) {
        // Clears every notification this app posted, not only the one for this screen.
        NotificationManagerCompat.from(context).cancelAll();
    }
}
