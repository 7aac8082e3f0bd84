package app.feed;

import android.app.Activity;
import android.widget.FrameLayout;

import com.soldalin.onekey.scan.bean.AdBean;

import app.feed.events.AdEventTracker;
import app.onekey.scan.core.ad.AdConfigManager;

/**
 * One ad placement shown in a container; load() asks for the ad only when there is a placement
 * and ads are switched on.
 */
public abstract class AdFragmentBase {
    public AdEventTracker eventTracker;
    public String adId;
    public FrameLayout container;
    public Integer from;
    private final Activity activity;
    private final boolean placed;

    public AdFragmentBase(AdBean res, Activity activity, FrameLayout container, int type, int from) {
        this.activity = activity;
        // A null res leaves adId null and placed false, so load() never calls loadAd() for a
        // missing placement.
        this.placed = res != null;
        this.adId = res == null ? null : res.getAdId();
        this.container = container;
        this.from = from;
        this.eventTracker = new AdEventTracker(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    public abstract void loadAd();

    public void load() {
        // Both must hold: the slot has a placement and the channel switch is on. The switch stays
        // false until the channel answer sets it.
        if (placed && AdConfigManager.getInstance().isChannelSwitch()) {
            loadAd();
        }
    }
}
