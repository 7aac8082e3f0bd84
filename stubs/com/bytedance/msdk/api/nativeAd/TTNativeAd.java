// Stand-in for the GroMore ad SDK (com.bytedance.msdk): a placeholder native ad.
// Its kind follows the placement's ad id, as an ad network's console configures a placement: an id
// containing "express" gives an express ad, one containing "video" image mode 5, any other image mode 3.
// All have interaction type 4, no image or icon URLs, title "<adId> #<index>", empty action text,
// a dislike option and preEcpm "100".
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.TTAdDislike;
import com.bytedance.msdk.api.TTDislikeCallback;

import java.util.List;

public class TTNativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adId;
    private final int index;
    private TTNativeAdListener listener;
    private Activity dislikeActivity;
    private TTDislikeCallback dislikeCallback;
    private View expressView;

    public TTNativeAd(Context context, String adId, int index) {
        this.context = context;
        this.adId = adId;
        this.index = index;
    }

    public boolean isExpressAd() {
        return adId.contains("express");
    }

    public int getAdImageMode() {
        return adId.contains("video") ? 5 : 3;
    }

    public int getInteractionType() {
        return 4;
    }

    public String getTitle() {
        return adId + " #" + index;
    }

    public String getDescription() {
        return "";
    }

    public String getActionText() {
        return "";
    }

    public String getImageUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public int getImageWidth() {
        return 0;
    }

    public int getImageHeight() {
        return 0;
    }

    public boolean hasDislike() {
        return true;
    }

    public String getPreEcpm() {
        return "100";
    }

    public int getAdNetworkPlatformId() {
        return 1;
    }

    public String getAdNetworkRitId() {
        return adId;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike(activity);
    }

    public void setTTNativeAdListener(TTNativeAdListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
        this.dislikeActivity = activity;
        this.dislikeCallback = callback;
    }

    /** Clicks on the registered views are ad clicks; registering shows the ad. */
    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, TTViewBinder binder) {
        for (List<View> views : List.of(clickViews, creativeViews)) {
            for (View view : views) view.setOnClickListener(v -> listener.onAdClick());
        }
        handler.post(() -> listener.onAdShow());
    }

    /** Express ads render at match-parent width and wrapped height. */
    public void render() {
        handler.post(() -> {
            ((TTNativeExpressAdListener) listener).onRenderSuccess(-1, -2);
            listener.onAdShow();
        });
    }

    public View getExpressView() {
        if (expressView == null) {
            LinearLayout layout = new LinearLayout(context);
            TextView title = new TextView(context);
            title.setText(getTitle());
            layout.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button dislike = new Button(context);
            dislike.setText("不感兴趣");
            dislike.setOnClickListener(v -> {
                TTAdDislike dialog = getDislikeDialog(dislikeActivity);
                dialog.setDislikeCallback(dislikeCallback);
                dialog.showDislikeDialog();
            });
            layout.addView(dislike);
            layout.setOnClickListener(v -> listener.onAdClick());
            expressView = layout;
        }
        return expressView;
    }
}
