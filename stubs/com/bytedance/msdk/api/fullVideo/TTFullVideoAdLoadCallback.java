// Stand-in for the GroMore ad SDK (com.bytedance.msdk): the answer to a full-screen video load.
package com.bytedance.msdk.api.fullVideo;

import com.bytedance.msdk.api.AdError;

public interface TTFullVideoAdLoadCallback {
    void onFullVideoAdLoad();

    void onFullVideoLoadFail(AdError adError);
}
