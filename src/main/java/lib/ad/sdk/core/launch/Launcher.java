/*
 * Single seam for starting an activity from a given context and intent.
 */
package lib.ad.sdk.core.launch;

import android.content.Context;
import android.content.Intent;

public interface Launcher {
    void startActivity(Context context, Intent intent);
}
