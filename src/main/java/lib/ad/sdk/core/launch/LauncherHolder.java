/*
 * Shared and reassignable launcher; it starts as an ActivityLauncher, which adds the new-task
 * flag.
 */
package lib.ad.sdk.core.launch;

public final class LauncherHolder {
    public static Launcher launcher = new ActivityLauncher();
}
