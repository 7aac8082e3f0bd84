// Stand-in for the GroMore ad SDK (com.bytedance.msdk): AdMob image options, which placeholder ads (no images) do not use.
package com.bytedance.msdk.api;

public class AdmobNativeAdOptions {

    public AdmobNativeAdOptions setAdChoicesPlacement(int placement) {
        return this;
    }

    public AdmobNativeAdOptions setRequestMultipleImages(boolean multiple) {
        return this;
    }

    public AdmobNativeAdOptions setReturnUrlsForImageAssets(boolean urls) {
        return this;
    }
}
