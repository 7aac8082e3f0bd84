// Stand-in for the GroMore ad SDK (com.bytedance.msdk): the answer to a native ad load.
package com.bytedance.msdk.api.nativeAd;

import com.bytedance.msdk.api.AdError;

import java.util.List;

public interface TTNativeAdLoadCallback {
    void onAdLoaded(List<? extends TTNativeAd> ads);

    void onAdLoadedFial(AdError error);
}
