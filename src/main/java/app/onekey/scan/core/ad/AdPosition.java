/*
 * Placement keys; AdConfigManager looks placements up by these constant names.
 */
package app.onekey.scan.core.ad;

public enum AdPosition {
    SCAN_BOTTOM_BANNER, ONE_KEY_CLEAR_BANNER, ONE_KEY_CLEAR_VIDEO, MAIN_VIDEO
}
