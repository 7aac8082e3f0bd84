// Stand-in for the GroMore ad SDK (com.bytedance.msdk): the dislike dialog, a list of reasons; picking one calls onSelected.
package com.bytedance.msdk.api;

import android.app.Activity;
import android.app.AlertDialog;

public class TTAdDislike {
    private static final String[] REASONS = {"不感兴趣", "内容重复", "广告太多"};
    private final Activity activity;
    private TTDislikeCallback callback;

    public TTAdDislike(Activity activity) {
        this.activity = activity;
    }

    public void setDislikeCallback(TTDislikeCallback callback) {
        this.callback = callback;
    }

    public void showDislikeDialog() {
        new AlertDialog.Builder(activity)
                .setItems(REASONS, (dialog, which) -> callback.onSelected(which, REASONS[which]))
                .setOnCancelListener(dialog -> callback.onCancel())
                .show();
    }
}
