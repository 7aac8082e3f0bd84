/*
 * One eagerly created instance holds mutable ad settings that other code sets and reads.
 * SplashActivity stores the fetched placement map and the channel switch, and AdFragmentBase.load
 * checks the switch before loading. Until they are set, the switch and the callback flag are
 * false, the URL is null, the size is 0.0 and the map is empty.
 */
package app.onekey.scan.core.ad;

import com.soldalin.onekey.scan.bean.AdBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the ad placements (keyed by AdPosition name), the channel switch that turns ads on, the
 * callback flag, the report URL and the deep clear size.
 */
public final class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private Map<String, AdBean> adResources = new HashMap<>();
    private String requestUrl;
    private boolean channelSwitch;
    private boolean callbackEnabled;
    private double deepSize;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Looks up by the constant's name, so SCAN_BOTTOM_BANNER reads the key "SCAN_BOTTOM_BANNER"; a
     * missing key gives null.
     */
    public AdBean getAdResource(AdPosition position) {
        return adResources.get(position.name());
    }

    /**
     * Keeps the given map itself and drops the previous one.
     */
    public void setAdResources(Map<String, AdBean> adResources) {
        this.adResources = adResources;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public boolean isChannelSwitch() {
        return channelSwitch;
    }

    public void setChannelSwitch(boolean channelSwitch) {
        this.channelSwitch = channelSwitch;
    }

    public boolean isCallbackEnabled() {
        return callbackEnabled;
    }

    public void setCallbackEnabled(boolean callbackEnabled) {
        this.callbackEnabled = callbackEnabled;
    }

    public double getDeepSize() {
        return deepSize;
    }

    public void setDeepSize(double deepSize) {
        this.deepSize = deepSize;
    }
}
