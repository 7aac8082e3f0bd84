// Stand-in for the GroMore ad SDK (com.bytedance.msdk): how ad videos play.
package com.bytedance.msdk.api;

public class TTVideoOption {
    public final boolean muted;

    public TTVideoOption(boolean muted) {
        this.muted = muted;
    }
}
