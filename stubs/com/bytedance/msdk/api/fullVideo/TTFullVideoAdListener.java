// Stand-in for the GroMore ad SDK (com.bytedance.msdk): events of a shown full-screen video.
package com.bytedance.msdk.api.fullVideo;

public interface TTFullVideoAdListener {
    void onFullVideoAdShow();

    void onFullVideoAdClosed();
}
