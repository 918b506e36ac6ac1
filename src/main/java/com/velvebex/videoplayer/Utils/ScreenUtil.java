package com.velvebex.videoplayer.Utils;

import android.content.Context;

import com.velvebex.videoplayer.Activities.VideoPlayerActivity;

/**
 * The screen's size. "pixel" is the one unit the callers ask for, and the only one given.
 */
public class ScreenUtil {

    /**
     * Both sizes come from VideoPlayerActivity, whatever unit is passed.
     */
    public static int getDeviceWidth(Context context, String unit) {
        return VideoPlayerActivity.getDeviceWidth(context);
    }

    public static int getDeviceHeight(Context context, String unit) {
        return VideoPlayerActivity.getDeviceHeight(context);
    }
}
