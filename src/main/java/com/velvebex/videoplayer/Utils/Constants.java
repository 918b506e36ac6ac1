package com.velvebex.videoplayer.Utils;

/**
 * Values that the player's controls and its surface share.
 */
public interface Constants {
    /**
     * These strings are both the screen size button's label and the values ResizeSurfaceView
     * switches on.
     */
    String FIT_SCREEN = "Fit Screen";
    String FILL_SCREEN = "Fill Screen";
    String STRETCH = "Stretch";
    String ORIGINAL = "Original";

    /** The screen sizes that ResizeSurfaceView knows, in the order the controls step through them. */
    String[] SCREEN_SIZES = {FIT_SCREEN, FILL_SCREEN, STRETCH, ORIGINAL};

    /**
     * Passed as typeZoom. Any value other than ZOOM_IN zooms out.
     */
    String ZOOM_IN = "zoom_in";
    String ZOOM_OUT = "zoom_out";
}
