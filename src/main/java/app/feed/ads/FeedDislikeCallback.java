/*
 * Dislike callback for express feed ads. When the user picks a reason, the fragment's container is
 * emptied and the ad disappears; refusing, cancelling or showing does nothing.
 */
package app.feed.ads;

import com.bytedance.msdk.api.TTDislikeCallback;

import org.jetbrains.annotations.NotNull;


public final class FeedDislikeCallback implements TTDislikeCallback {
    public final FeedAdFragment host;

    @Override
    public void onSelected(int position, @NotNull String value) {
        host.container.removeAllViews();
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

    public FeedDislikeCallback(FeedAdFragment host) {
        this.host = host;
    }
}
