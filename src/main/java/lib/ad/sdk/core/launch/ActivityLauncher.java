package lib.ad.sdk.core.launch;

import android.content.Context;
import android.content.Intent;

/** Starts the screen in a new task, so a non-activity context can start it. */
public class ActivityLauncher implements Launcher {

    @Override
    public void startActivity(Context context, Intent intent) {
        // Without this flag, a start from a non-activity context throws AndroidRuntimeException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
