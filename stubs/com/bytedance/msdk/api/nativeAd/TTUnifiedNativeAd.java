// Stand-in for the GroMore ad SDK (com.bytedance.msdk): a native ad request, answered on the main looper with adCount placeholder TTNativeAds (see TTNativeAd for their kind).
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes adCount local ads on the main looper, failing only for an empty id; the real SDK fetches
 * ads over the network.
 */
public class TTUnifiedNativeAd {
    private final Context context;
    private final String adId;
    private final List<String> loadInfos = new ArrayList<>();

    public TTUnifiedNativeAd(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void loadAd(AdSlot slot, TTNativeAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adId)) {
                loadInfos.add("failed: empty ad id");
                callback.onAdLoadedFial(new AdError(-1, "empty ad id"));
                return;
            }
            List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(new TTNativeAd(context, adId, i));
            }
            loadInfos.add(adId + ": " + ads.size() + " ads");
            callback.onAdLoaded(ads);
        });
    }

    public List<String> getAdLoadInfoList() {
        return loadInfos;
    }
}
