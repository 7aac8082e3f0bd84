package lib.ad.sdk.core.manager.video;

public interface FullVideoListener {
    /**
     * Called once the video has loaded, just before it is shown.
     */
    void onLoadSuccess();

    /** The video closed or could not be loaded: the caller moves on. */
    void nextClose();
}
