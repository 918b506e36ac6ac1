/*
 * Plays videos on a resizable surface with an overlay controller. The source is either one entry
 * of a Video list passed in a "video_info" bundle or a single URI from the intent data. onCreate
 * resolves the URI and registers the surface callback. surfaceCreated then builds the MediaPlayer
 * and controller through setupMediaPlayer, which prepares synchronously, so onPrepared picks the
 * orientation from the video size and starts playback. The controller calls back through the
 * listener methods to pause, seek, zoom, resize or rotate. mPlayer is shared by all of these and
 * is null after resetPlayer, so most calls on it check for null first.
 */
package com.velvebex.videoplayer.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.velvebex.videoplayer.Models.Video;
import com.velvebex.videoplayer.R;
import com.velvebex.videoplayer.Utils.Constants;
import com.velvebex.videoplayer.Utils.ExtractThumbUtility;
import com.velvebex.videoplayer.Utils.HistoryUtility;
import com.velvebex.videoplayer.Utils.ScreenUtil;
import com.velvebex.videoplayer.VideoPlayer.ResizeSurfaceView;
import com.velvebex.videoplayer.VideoPlayer.VideoControllerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, VideoControllerView.MediaPlayerControlListener {
    private View mContentView;
    private View mLoadingView;
    ResizeSurfaceView mSurface;

    MediaPlayer mPlayer;
    VideoControllerView mController;

    private String mVideoPath;
    private String mVideoTitle;
    private boolean mIsComplete;
    /**
     * Screen-size mode last chosen through changeScreenSize; it is reused on configuration changes
     * and zoom.
     */
    private String mScreenSize = Constants.FIT_SCREEN;
    private Uri mVideoUri;

    /**
     * Set in onPrepared and zero until then; the zero values keep onConfigurationChanged and
     * onVideoSizeChanged from resizing before the size is known.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Filled only from the "video_info" bundle. For a plain data URI the list stays empty and
     * next/previous do nothing: 0 + 1 < 0 and 0 - 1 >= 0 are both false.
     */
    private List<Video> videos = new ArrayList<>();
    private int videoIndex;

    /**
     * Reads the default display's metrics, so the result is in pixels and depends on the current
     * orientation.
     */
    public static int getDeviceHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getDeviceWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Called by next/previous after videoIndex has moved. It records the entry in history, turns
     * its file path into a content URI and rebuilds the player and controller.
     */
    private void loadVideo() {
        HistoryUtility.addItem(this, videos.get(videoIndex));
        mVideoPath = videos.get(videoIndex).getData();
        mVideoTitle = videos.get(videoIndex).getTitle();
        mVideoUri = ExtractThumbUtility.getVideoContentUri(this, new File(mVideoPath));
        mController.setVideoTitle(mVideoTitle);
        setupMediaPlayer();
    }

    /**
     * The field is nulled after release so later null checks see no player, and a second call does
     * nothing.
     */
    private void resetPlayer () {
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Any previous player is released first. A fresh controller is built into the surface
     * container each time, replacing the one used by the click listener and callbacks.
     */
    private void setupMediaPlayer () {
        resetPlayer();
        mSurface.getHolder().addCallback(this);

        mPlayer = new MediaPlayer();
        mPlayer.setOnVideoSizeChangedListener(this);

        mController = new VideoControllerView.Builder(this, this)
                .withVideoTitle(mVideoTitle)
                .withVideoSurfaceView(mSurface)
                .canControlBrightness(true)
                .canControlVolume(true)
                .canSeekVideo(true)
                .build((FrameLayout) findViewById(R.id.videoSurfaceContainer));

        // Any of these exceptions releases the player, so prepare() below is skipped for a
        // player that has no data source.
        try {
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(this, mVideoUri);

            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnCompletionListener(this);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            resetPlayer();
        } catch (SecurityException e) {
            e.printStackTrace();
            resetPlayer();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            resetPlayer();
        } catch (IOException e) {
            e.printStackTrace();
            resetPlayer();
        }

        // The player is null here only when its data source could not be set. prepare() blocks the
        // calling thread until the media is ready, and onPrepared is then called; a file that
        // cannot be prepared releases the player too.
        if (mPlayer != null) {
            mPlayer.setDisplay(mSurface.getHolder());
            try {
                mPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                resetPlayer();
            }
        }
    }

    @Override
    public void changeScreenSize(String size) {
        // The mode is stored before resizing so later rotations and zooms apply the same mode.
        mScreenSize = size;
        mSurface.adjustSize(ScreenUtil.getDeviceWidth(this, "pixel"),
                ScreenUtil.getDeviceHeight(this, "pixel"),
                mVideoWidth, mVideoHeight, mScreenSize);
    }

    @Override
    public void exit() {
        resetPlayer();
        finish();
    }

    @Override
    public int getBufferPercentage() {
        // Always reports no buffering.
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public int getDuration() {
        if (mPlayer != null) {
            return mPlayer.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isComplete() {
        return mIsComplete;
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean isLandscape() {
        // Compares the requested orientation, not the current configuration, so it reflects the
        // last setRequestedOrientation call.
        return (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public boolean isPlaying() {
        if (mPlayer != null)
            return mPlayer.isPlaying();
        return false;
    }

    public void loadNextVideo() {
        // With 3 videos at index 2, 3 < 3 is false and nothing loads.
        if (videoIndex + 1 < videos.size()) {
            videoIndex++;
            loadVideo();
        }
    }

    public void loadPreviousVideo() {
        if (videoIndex - 1 >= 0) {
            videoIndex--;
            loadVideo();
        }
    }

    @Override
    public void onBackPressed() {
        // While the controller is locked, back presses are swallowed. Nulling mController makes
        // surfaceDestroyed release the player instead of pausing it.
        if (mController != null && !mController.isLocked()) {
            resetPlayer();
            mController = null;
            super.onBackPressed();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The flag stays true until start() or the next onPrepared clears it.
        mIsComplete = true;
        mController.resetMediaController();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Resizing is skipped until onPrepared has recorded non-zero video dimensions.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            mSurface.adjustSize(ScreenUtil.getDeviceWidth(this, "pixel"),
                    ScreenUtil.getDeviceHeight(this, "pixel"),
                    mVideoWidth, mVideoHeight, mScreenSize);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);

        // finish() on an empty path only schedules closing, and the rest of onCreate still runs.
        Bundle info = getIntent().getBundleExtra("video_info");
        if(info != null) {
            videos = (List<Video>) info.getSerializable("video_list");
            videoIndex = info.getInt("video_index");
            HistoryUtility.addItem(this, videos.get(videoIndex));
            mVideoPath = videos.get(videoIndex).getData();
            mVideoTitle = videos.get(videoIndex).getTitle();
            if (mVideoPath != null && !mVideoPath.isEmpty()) {
                mVideoUri = ExtractThumbUtility.getVideoContentUri(this, new File(mVideoPath));
            } else {
                finish();
            }
        } else {
            // Without the bundle, videos stays empty and the title stays null.
            mVideoUri = getIntent().getData();
        }

        mSurface = (ResizeSurfaceView) findViewById(R.id.videoSurface);
        mContentView = findViewById(R.id.video_container);
        mLoadingView = findViewById(R.id.loading);

        // No player is created here; it is created by surfaceCreated once the surface exists.
        mSurface.getHolder().addCallback(this);

        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // mController is null until setupMediaPlayer has run.
               mController.toggleControllerView();
            }
        });
    }

    @Override
    protected void onDestroy() {
        resetPlayer();
        super.onDestroy();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Example: a 1920x1080 video requests landscape; a 1080x1080 video requests portrait,
        // because the width is not strictly greater.
        mLoadingView.setVisibility(View.GONE);
        mSurface.setVisibility(View.VISIBLE);
        mIsComplete = false;
        mVideoHeight = mediaPlayer.getVideoHeight();
        mVideoWidth = mediaPlayer.getVideoWidth();

        if (mVideoWidth > mVideoHeight) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mPlayer.start();
        mController.togglePausePlay();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // The callback's width and height are ignored. The size is read back from mPlayer and
        // fitted to the container with FIT_SCREEN rather than mScreenSize.
        if (mVideoHeight > 0 && mVideoWidth > 0) {
            mSurface.adjustSize(mContentView.getWidth(), mContentView.getHeight(),
                    mPlayer.getVideoWidth(), mPlayer.getVideoHeight(), Constants.FIT_SCREEN);
        }
    }

    @Override
    public void pause() {
        // The isPlaying check keeps a paused or completed player from being paused again.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    @Override
    public void seek(int position) {
        if (mPlayer != null) {
            mPlayer.seekTo(position);
        }
    }

    @Override
    public void start() {
        // Clearing the flag lets isComplete report false after a replay from the end.
        if (mPlayer != null) {
            mPlayer.start();
            mIsComplete = false;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The first creation builds everything. When the surface is recreated with a player kept
        // paused by surfaceDestroyed, it reattaches the display and resumes.
        if (mPlayer == null) {
            setupMediaPlayer();
        } else {
            mPlayer.setDisplay(mSurface.getHolder());
            mPlayer.start();
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // mController is null only before setup or after a back press, so the player is released
        // there. Otherwise it is paused so surfaceCreated can resume it.
        if (mController == null) {
            resetPlayer();
        } else {
            if (mPlayer != null)
                mPlayer.pause();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void toggleRotateScreen() {
        // Toggles based on isLandscape, so it flips whatever was last requested.
        setRequestedOrientation(isLandscape() ?
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void zoomVideo(String typeZoom) {
        if (mPlayer != null) {
            // Uses the current mScreenSize together with the zoom type, then shows the resulting
            // zoom percentage as a message.
            mSurface.zoomVideo(ScreenUtil.getDeviceWidth(this, "pixel"),
                    ScreenUtil.getDeviceHeight(this, "pixel"), mPlayer.getVideoWidth(),
                    mPlayer.getVideoHeight(), mScreenSize, typeZoom);
            mController.showInfo(mSurface.getZoomPercentage() + "%");
        }
    }
}
