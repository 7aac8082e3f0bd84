/*
 * Reports interactions of a mode-3 self-rendered feed ad. Each click sends code 5, the fragment's
 * adId and a fixed label to the event tracker. Each show also sends the ad's network platform id,
 * rit id and preEcpm. Both events are logged under the fragment's tag.
 */
package app.feed.ads;

import android.util.Log;

import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;

import app.feed.events.AdEventTracker;

public final class NativeAdListener implements TTNativeAdListener {
    public final FeedAdFragment host;
    public final TTNativeAd nativeAd;

    @Override
    public void onAdClick() {
        AdEventTracker eventTracker = host.eventTracker;
        eventTracker.reportClick(5,host.adId,"广告点击");
        Log.d(host.tag, "onAClick");
    }

    @Override
    public void onAdShow() {
        AdEventTracker eventTracker = host.eventTracker;
        String adId = host.adId;
        int adNetworkPlatformId = nativeAd.getAdNetworkPlatformId();
        String adNetworkRitId = nativeAd.getAdNetworkRitId();
        String preEcpm = nativeAd.getPreEcpm();
        eventTracker.reportShow(5, adId,"广告显示", adNetworkPlatformId, adNetworkRitId, preEcpm);
        Log.d(host.tag, "onAShow");
    }

    public NativeAdListener(FeedAdFragment host, TTNativeAd nativeAd) {
        this.host = host;
        this.nativeAd = nativeAd;
    }
}
