/*
 * Handles callbacks for a feed ad that the SDK renders itself (the express kind). On a successful
 * render, it sizes the SDK's view, puts it into the fragment's container in place of earlier
 * content, and reports the ad's preEcpm. Clicks and shows go to the fragment's event tracker with
 * its adId. A render failure is only logged.
 */
package app.feed.ads;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.soldalin.onekey.scan.util.UIUtils;

import org.jetbrains.annotations.NotNull;

import app.feed.events.AdEventTracker;

public final class ExpressAdListener implements TTNativeExpressAdListener {
    public final FeedAdFragment host;
    public final TTNativeAd nativeAd;

    @Override
    public void onAdClick() {
        AdEventTracker eventTracker = host.eventTracker;
        eventTracker.reportClick(5,host.adId,"广告点击");
    }

    @Override
    public void onAdShow() {
        AdEventTracker eventTracker = host.eventTracker;
        String adId = host.adId;
        int adNetworkPlatformId = nativeAd.getAdNetworkPlatformId();
        String adNetworkRitId = nativeAd.getAdNetworkRitId();
        String preEcpm = nativeAd.getPreEcpm();
        eventTracker.reportShow(5,adId,"加载成功",adNetworkPlatformId,adNetworkRitId,preEcpm);
    }

    @Override
    public void onRenderFail(@NotNull View view, @NotNull String msg, int code) {
        Log.d(host.tag, "onRenderFail   code=" + code + ",msg=" + msg);
    }

    @Override
    public void onRenderSuccess(float width, float height) {
        // Without a container there is nowhere to place the view, so nothing is shown or reported.
        if (host.container != null) {
            View expressView = nativeAd.getExpressView();
            int width_px = -1;
            int height_px = 0;
            // -1 x -2: match the parent's width and wrap the content's height
            if (width == -1 && height == -2) {
                width_px = -1;
                height_px = -2;
            } else {
                // Otherwise the view spans the screen width and keeps the ad's aspect ratio,
                // shrunk to 80% when from is 0. With a 1080-pixel screen and a 600 x 300 ad, from
                // 0 gives 1080 * 300 * 0.8 / 600 = 432 and from 1 gives 540. Any other from leaves
                // the height at 0.
                width_px = UIUtils.getScreenWidth(host.getActivity());
                Integer fromValue = host.from;
                if (fromValue != null && fromValue == 0) {
                    height_px = (int) ((float) width_px * height * 0.8D / width);
                } else if (fromValue != null && fromValue == 1) {
                    height_px = (int) ((float) width_px * height / width);
                }
            }
            // The express view is detached from any earlier parent first, because a view that
            // still has a parent cannot be added to another one.
            UIUtils.removeFromParent(expressView);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width_px, height_px);
            host.container.removeAllViews();
            host.container.addView(expressView, params);
            AdEventTracker eventTracker = host.eventTracker;
            String preEcpm = nativeAd.getPreEcpm();
            eventTracker.reportEcpm(3,preEcpm);
        }
    }

    public ExpressAdListener(FeedAdFragment host, TTNativeAd nativeAd) {
        this.host = host;
        this.nativeAd = nativeAd;
    }
}
