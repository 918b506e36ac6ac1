package com.velvebex.videoplayer.VideoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.velvebex.videoplayer.Utils.Constants;

/**
 * The video's surface, sized for a screen size mode and zoomed in steps.
 */
public class ResizeSurfaceView extends SurfaceView {
    /**
     * Zoom is a whole percentage of the mode's size, stepped by 10 and kept between 50 and 300.
     */
    private static final int ZOOM_STEP = 10;
    private static final int MIN_ZOOM = 50;
    private static final int MAX_ZOOM = 300;

    private int zoomPercentage = 100;

    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes the surface for the mode: "Fit Screen" keeps the video's shape inside the screen,
     * "Fill Screen" keeps it and covers the screen, "Stretch" takes the screen's size and
     * "Original" the video's. Until the video's size is known (0) the screen's size is taken.
     * The zoom goes back to 100 %.
     */
    public void adjustSize(int deviceWidth, int deviceHeight, int videoWidth, int videoHeight, String screenSize) {
        // Reset before resizing, so a new mode starts at its plain size.
        zoomPercentage = 100;
        resize(deviceWidth, deviceHeight, videoWidth, videoHeight, screenSize);
    }

    /**
     * Grows (Constants.ZOOM_IN) or shrinks the mode's size a step, within 50 % and 300 %.
     */
    public void zoomVideo(int deviceWidth, int deviceHeight, int videoWidth, int videoHeight, String screenSize, String typeZoom) {
        int step = Constants.ZOOM_IN.equals(typeZoom) ? ZOOM_STEP : -ZOOM_STEP;
        // Clamped, so zooming in from 300 stays at 300. From 100, five steps out reach 50.
        zoomPercentage = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomPercentage + step));
        resize(deviceWidth, deviceHeight, videoWidth, videoHeight, screenSize);
    }

    public int getZoomPercentage() {
        return zoomPercentage;
    }

    private void resize(int deviceWidth, int deviceHeight, int videoWidth, int videoHeight, String screenSize) {
        float width = deviceWidth;
        float height = deviceHeight;
        // Without a known video size, or in Stretch mode, the screen's size is used as it is.
        if (videoWidth > 0 && videoHeight > 0 && !Constants.STRETCH.equals(screenSize)) {
            // For a 1920x1080 screen and a 1280x960 video, scaleX is 1.5 and scaleY is 1.125. Fit
            // takes 1.125 (1440x1080) and Fill takes 1.5 (1920x1440).
            float scaleX = (float) deviceWidth / videoWidth;
            float scaleY = (float) deviceHeight / videoHeight;
            float scale;
            switch (screenSize) {
                case Constants.FILL_SCREEN:
                    scale = Math.max(scaleX, scaleY);
                    break;
                case Constants.ORIGINAL:
                    scale = 1;
                    break;
                default:
                    // Fit Screen, and any mode not listed, take the smaller scale.
                    scale = Math.min(scaleX, scaleY);
            }
            width = videoWidth * scale;
            height = videoHeight * scale;
        }
        // Layout params must already be set, as they are when the view comes from a layout.
        ViewGroup.LayoutParams params = getLayoutParams();
        // At 110 %, a 1440 px width becomes 1584 px.
        params.width = Math.round(width * zoomPercentage / 100);
        params.height = Math.round(height * zoomPercentage / 100);
        setLayoutParams(params);
    }
}
