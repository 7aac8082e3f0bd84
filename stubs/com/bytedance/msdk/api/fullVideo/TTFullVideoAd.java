// Stand-in for the GroMore ad SDK (com.bytedance.msdk): a full-screen video ad; the placeholder "video" is a full-screen dialog with a text and a close button.
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;

public class TTFullVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String adId;

    public TTFullVideoAd(Activity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    /**
     * Nothing is fetched: any non-empty ad id succeeds on a later main-looper turn, whereas the
     * SDK loads an ad over the network and can fail for other reasons.
     */
    public void loadFullAd(TTFullVideoAdLoadCallback callback) {
        handler.post(() -> {
            if (TextUtils.isEmpty(adId)) {
                callback.onFullVideoLoadFail(new AdError(-1, "empty ad id"));
            } else {
                callback.onFullVideoAdLoad();
            }
        });
    }

    public void showFullAd(TTFullVideoAdListener listener) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setText(adId + " 视频广告播放中");
        layout.addView(text);
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onFullVideoAdClosed();
        });
        layout.addView(close);
        dialog.setContentView(layout);
        // Only the close button ends the video.
        dialog.setCancelable(false);
        dialog.show();
        handler.post(listener::onFullVideoAdShow);
    }
}
