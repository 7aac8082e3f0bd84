package app.support;

import android.widget.TextView;

import com.bytedance.msdk.api.nativeAd.TTNativeAd;

import app.util.TextUtil;

public final class Helpers {

    /** True when the ad brings no action text of its own, so the caller's default is shown. */
    public static boolean useDefaultActionText(TextView view, TTNativeAd ad) {
        // Null and empty action text both count as missing.
        return !TextUtil.hasText(ad.getActionText());
    }
}
