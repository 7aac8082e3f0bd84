// Stand-in for the GroMore ad SDK (com.bytedance.msdk): answers of the dislike dialog.
package com.bytedance.msdk.api;

public interface TTDislikeCallback {
    void onSelected(int position, String value);

    void onRefuse();

    void onCancel();

    void onShow();
}
