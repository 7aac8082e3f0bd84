/*
 * Loads a placement's full-screen video and shows it as soon as the load completes. load() ends in
 * nextClose() on each of these outcomes: no placement, a failed load, or the video closing.
 * onLoadSuccess() comes only after a successful load.
 */
package lib.ad.sdk.core.manager.video;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.soldalin.onekey.scan.bean.AdBean;

/** Loads the placement's full-screen video and shows it as soon as it has loaded. */
public final class FullVideoAd {
    private final AdBean res;
    private final Activity activity;
    private final FullVideoListener listener;

    public FullVideoAd(AdBean res, Activity activity, FullVideoListener listener) {
        this.res = res;
        this.activity = activity;
        this.listener = listener;
    }

    public void load() {
        // No placement means no ad call, and the caller moves on at once.
        if (res == null) {
            listener.nextClose();
            return;
        }
        TTFullVideoAd ad = new TTFullVideoAd(activity, res.getAdId());
        ad.loadFullAd(new TTFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoAdLoad() {
                // Sent before showFullAd, so it comes ahead of the nextClose that follows the
                // close.
                listener.onLoadSuccess();
                ad.showFullAd(new TTFullVideoAdListener() {
                    @Override
                    public void onFullVideoAdShow() {
                    }

                    @Override
                    public void onFullVideoAdClosed() {
                        listener.nextClose();
                    }
                });
            }

            @Override
            public void onFullVideoLoadFail(AdError adError) {
                // A failed load moves the caller on in the same way as a closed video, and the
                // error is not read.
                listener.nextClose();
            }
        });
    }
}
