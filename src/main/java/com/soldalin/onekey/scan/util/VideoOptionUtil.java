package com.soldalin.onekey.scan.util;

import com.bytedance.msdk.api.TTVideoOption;

public final class VideoOptionUtil {

    /** Feed ad videos play muted. */
    public static TTVideoOption getTTVideoOption() {
        // Each call returns a new option object, so callers never share one.
        return new TTVideoOption(true);
    }
}
