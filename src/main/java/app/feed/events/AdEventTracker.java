/*
 * Each report method builds a string map and sends it with MobclickAgent.onEvent under a fixed
 * event name, using the context given at construction. AdFragmentBase creates one tracker for each
 * placement and passes in its Activity.
 */
package app.feed.events;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends each ad event (load start, failure, show, click, eCPM) to analytics as one event.
 */
public final class AdEventTracker {
    private final Context context;

    public AdEventTracker(Context context) {
        this.context = context;
    }

    public void reportLoadStart(int type, String adId, String msg) {
        MobclickAgent.onEvent(context, "ad_load_start", params(type, adId, msg));
    }

    public void reportLoadFailed(int type, String adId, String msg) {
        MobclickAgent.onEvent(context, "ad_load_failed", params(type, adId, msg));
    }

    /**
     * Adds platformId as text, and ritId and ecpm as given, to the shared type, adId and msg keys.
     */
    public void reportShow(int type, String adId, String msg, int platformId, String ritId, String ecpm) {
        Map<String, String> params = params(type, adId, msg);
        params.put("platformId", String.valueOf(platformId));
        params.put("ritId", ritId);
        params.put("ecpm", ecpm);
        MobclickAgent.onEvent(context, "ad_show", params);
    }

    public void reportClick(int type, String adId, String msg) {
        MobclickAgent.onEvent(context, "ad_click", params(type, adId, msg));
    }

    /**
     * Carries only type and ecpm, with no adId or msg.
     */
    public void reportEcpm(int type, String ecpm) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("ecpm", ecpm);
        MobclickAgent.onEvent(context, "ad_ecpm", params);
    }

    /**
     * Builds a new map on every call; type is turned into text, while adId and msg go in as given,
     * null included.
     */
    private static Map<String, String> params(int type, String adId, String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("adId", adId);
        params.put("msg", msg);
        return params;
    }
}
