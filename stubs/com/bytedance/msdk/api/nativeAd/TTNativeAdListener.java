// Stand-in for the GroMore ad SDK (com.bytedance.msdk): show and click events of a native ad.
package com.bytedance.msdk.api.nativeAd;

public interface TTNativeAdListener {
    void onAdClick();

    void onAdShow();
}
