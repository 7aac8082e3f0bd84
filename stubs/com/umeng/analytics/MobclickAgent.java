// Stand-in for the Umeng analytics SDK: each event is recorded as one log line.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, new HashMap<>());
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i("MobclickAgent", eventId + " " + map);
    }
}
