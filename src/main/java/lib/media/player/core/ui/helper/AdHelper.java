package lib.media.player.core.ui.helper;

import android.app.Activity;

import app.onekey.scan.core.ad.AdConfigManager;

public final class AdHelper {

    /** Ads are shown only when they are switched on for this channel. */
    public static boolean isAdAvailable(String key) {
        return AdConfigManager.getInstance().isChannelSwitch();
    }

    public static void handleClose(Activity activity) {
        // With true, the task goes back even when this activity is not its root; the activity
        // stays alive.
        activity.moveTaskToBack(true);
    }
}
