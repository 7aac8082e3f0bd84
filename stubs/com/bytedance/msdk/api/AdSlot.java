// Stand-in for the GroMore ad SDK (com.bytedance.msdk): a load request; placeholder ads have no images, so only the count is kept.
package com.bytedance.msdk.api;

import android.widget.FrameLayout;

public class AdSlot {
    private final int adCount;

    private AdSlot(int adCount) {
        this.adCount = adCount;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private int adCount = 1;

        public Builder setTTVideoOption(TTVideoOption option) {
            return this;
        }

        public Builder setAdmobNativeAdOptions(AdmobNativeAdOptions options) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setGdtNativeAdLogoParams(FrameLayout.LayoutParams params) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(adCount);
        }
    }
}
