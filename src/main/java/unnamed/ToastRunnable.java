/*
 * Runnable that shows the toast held by a MyApplication owner; the variant code set at
 * construction picks the branch.
 */
package unnamed;

import android.widget.Toast;

import com.soldalin.onekey.scan.app.MyApplication;

public final class ToastRunnable implements Runnable {
    public final int variant;
    public final Object owner;

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                // The toast is read when run executes, not when the runnable is built, and a null
                // toast is skipped.
                Toast toast = ((MyApplication) owner).toast;
                if (toast != null) {
                    toast.show();
                }
                return;
            case 1:
                Toast ltoast = ((MyApplication) owner).toast;
                if (ltoast != null) {
                    ltoast.show();
                }
                return;
            default:
                throw null;
        }
    }

    /**
     * For variants 0 and 1, owner must be a MyApplication, or the cast in run throws
     * ClassCastException.
     */
    public ToastRunnable(int variant, Object owner) {
        this.variant = variant;
        this.owner = owner;
    }
}
