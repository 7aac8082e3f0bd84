/*
 * Shows the feed ad's dislike dialog when the dislike icon is tapped. When the user picks a
 * reason, it empties the fragment's ad container, so the ad disappears.
 */
package app.feed.ads;

import android.view.View;

import com.bytedance.msdk.api.TTAdDislike;
import com.bytedance.msdk.api.TTDislikeCallback;

public final class DislikeClickListener implements View.OnClickListener {
    public final FeedAdFragment feedAd;
    public final TTAdDislike dislikeDialog;

    @Override
    public final void onClick(View it) {
        this.dislikeDialog.showDislikeDialog();
        // The callback is installed after the dialog is shown, again on every tap. Of its four
        // methods, only onSelected acts; refusing, cancelling or showing leaves the container as
        // it is.
        this.dislikeDialog.setDislikeCallback((new TTDislikeCallback() {
            @Override
            public void onSelected(int position, String value) {
                feedAd.container.removeAllViews();
            }

            @Override
            public void onRefuse() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        }));
    }

    public DislikeClickListener(FeedAdFragment feedAd, TTAdDislike dislikeDialog) {
        this.feedAd = feedAd;
        this.dislikeDialog = dislikeDialog;
    }
}
