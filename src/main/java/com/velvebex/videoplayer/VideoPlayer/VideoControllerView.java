/*
 * Shows the player's controls as a FrameLayout over the video and hands each user action to a
 * MediaPlayerControlListener, which does the actual playback. Builder gathers the activity,
 * listener, surface, title and the allowed drags; build() adds the controls to an anchor and sets
 * a drag listener on the anchor's parent. While the view is attached, a runnable asks the listener
 * once a second for the duration and position and updates the seek bar and time labels. Each touch
 * is classed once as a seek, brightness or volume drag and applied as an offset from values taken
 * when the finger went down. The showing and locked flags together decide which parts are visible.
 */
package com.velvebex.videoplayer.VideoPlayer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velvebex.videoplayer.R;
import com.velvebex.videoplayer.Utils.Constants;
import com.velvebex.videoplayer.Utils.TheUtility;

import java.util.Arrays;

/**
 * The player's controls over the video: exit, title, lock, play/pause, seek bar, previous and
 * next, screen size, zoom and rotate; drags on the video set the brightness (left half), the
 * volume (right half) or the position (horizontal).
 */
public class VideoControllerView extends FrameLayout {
    /**
     * DRAG_NONE holds until the first scroll of a touch picks a mode; onDown resets it for every
     * new touch.
     */
    private static final int DRAG_NONE = 0;
    private static final int DRAG_SEEK = 1;
    private static final int DRAG_BRIGHTNESS = 2;
    private static final int DRAG_VOLUME = 3;

    private final Activity activity;
    private final MediaPlayerControlListener listener;
    private final SurfaceView surface;
    /**
     * The three flags come from the Builder; a drag of a kind whose flag is false is refused by
     * drag(), which leaves the touch unconsumed.
     */
    private final boolean canControlBrightness;
    private final boolean canControlVolume;
    private final boolean canSeekVideo;
    private final AudioManager audioManager;

    private final View topBar;
    private final View bottomBar;
    private final Button lockButton;
    private final Button screenSizeButton;
    private final ImageButton playPauseButton;
    private final TextView titleView;
    private final TextView infoView;
    private final TextView positionView;
    private final TextView durationView;
    private final SeekBar seekBar;

    /**
     * The controls start visible; toggleControllerView flips this flag and updateVisibility
     * applies it together with locked.
     */
    private boolean showing = true;
    private boolean locked;
    /**
     * The current mode starts at Fit Screen, and the screen size button steps it through
     * Constants.SCREEN_SIZES.
     */
    private String screenSize = Constants.FIT_SCREEN;

    /**
     * Set once a drag has taken effect during the current touch; the touch listener returns it, so
     * the parent consumes the rest of the touch only from then on.
     */
    private boolean dragging;
    private int dragMode;
    /**
     * The position, brightness and volume taken when the finger went down. Each drag step is an
     * offset from these, not from the step before, so the result depends only on the total
     * distance moved.
     */
    private int dragStartPosition;
    private float dragStartBrightness;
    private int dragStartVolume;

    /**
     * Because showInfo reposts this runnable, the text disappears 1.5 s after the latest message.
     */
    private final Runnable hideInfo = new Runnable() {
        @Override
        public void run() {
            infoView.setVisibility(GONE);
        }
    };

    /**
     * Reschedules itself every 1000 ms; onAttachedToWindow starts it and onDetachedFromWindow
     * removes it.
     */
    private final Runnable followPlayback = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            postDelayed(this, 1000);
        }
    };

    /**
     * Private, so a controller can only be made through Builder.build, which also adds it to the
     * anchor and sets the drag listener.
     */
    private VideoControllerView(Builder builder) {
        super(builder.activity);
        activity = builder.activity;
        listener = builder.listener;
        surface = builder.surface;
        canControlBrightness = builder.canControlBrightness;
        canControlVolume = builder.canControlVolume;
        canSeekVideo = builder.canSeekVideo;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        // Inflating with this view as the root adds the layout's views as its children, so the
        // findViewById calls below find them here.
        LayoutInflater.from(activity).inflate(R.layout.video_controller, this);
        topBar = findViewById(R.id.top_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        lockButton = (Button) findViewById(R.id.btn_lock);
        screenSizeButton = (Button) findViewById(R.id.btn_screen_size);
        playPauseButton = (ImageButton) findViewById(R.id.btn_play_pause);
        titleView = (TextView) findViewById(R.id.tv_video_title);
        infoView = (TextView) findViewById(R.id.tv_info);
        positionView = (TextView) findViewById(R.id.tv_position);
        durationView = (TextView) findViewById(R.id.tv_duration);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);

        setVideoTitle(builder.title);
        screenSizeButton.setText(screenSize);

        findViewById(R.id.btn_exit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.exit();
            }
        });
        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state comes from the listener rather than from a flag kept here, and the
                // icon is set from the state after the call.
                if (listener.isPlaying()) {
                    listener.pause();
                } else {
                    listener.start();
                }
                togglePausePlay();
            }
        });
        findViewById(R.id.btn_previous).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.loadPreviousVideo();
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.loadNextVideo();
            }
        });
        screenSizeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps to the next mode and wraps from the last back to the first; for example,
                // Original at index 3 gives (3+1)%4 = 0, which is Fit Screen.
                int next = (Arrays.asList(Constants.SCREEN_SIZES).indexOf(screenSize) + 1) % Constants.SCREEN_SIZES.length;
                screenSize = Constants.SCREEN_SIZES[next];
                screenSizeButton.setText(screenSize);
                listener.changeScreenSize(screenSize);
                showInfo(screenSize);
            }
        });
        findViewById(R.id.btn_zoom_in).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.zoomVideo(Constants.ZOOM_IN);
            }
        });
        findViewById(R.id.btn_zoom_out).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.zoomVideo(Constants.ZOOM_OUT);
            }
        });
        findViewById(R.id.btn_rotate).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.toggleRotateScreen();
            }
        });
        lockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locking hides both bars but keeps the lock button, so the user can still unlock;
                // onScroll also ignores drags while locked.
                locked = !locked;
                lockButton.setText(locked ? "Unlock" : "Lock");
                updateVisibility();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // setProgress calls from updateProgress also reach this callback, with fromUser
                // false, so only user moves seek the player. The progress is in milliseconds,
                // because max is the duration.
                if (fromUser) {
                    listener.seek(progress);
                    positionView.setText(TheUtility.formatDuration(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setVideoTitle(String title) {
        titleView.setText(title);
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Shows the play or the pause button, whichever the player's state calls for.
     */
    public void togglePausePlay() {
        boolean playing = listener.isPlaying();
        playPauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        playPauseButton.setContentDescription(playing ? "Pause" : "Play");
    }

    public void toggleControllerView() {
        showing = !showing;
        updateVisibility();
    }

    /**
     * At the end of the video: the controls show, paused at the start.
     */
    public void resetMediaController() {
        // Seeking to 0 before updateProgress makes the seek bar and the position label show the
        // start.
        listener.seek(0);
        showing = true;
        updateVisibility();
        togglePausePlay();
        updateProgress();
    }

    /**
     * Shows a short text over the video for a moment.
     */
    public void showInfo(String text) {
        infoView.setText(text);
        infoView.setVisibility(VISIBLE);
        // Removing the pending hide first restarts the 1.5 s timer, so a stream of drag messages
        // keeps the text visible.
        removeCallbacks(hideInfo);
        postDelayed(hideInfo, 1500);
    }

    /**
     * While locked only the lock button shows, and only while the controls show.
     */
    private void updateVisibility() {
        // When showing and not locked, both bars and the lock button show. When showing and
        // locked, only the lock button shows. When not showing, everything is hidden.
        int controls = showing && !locked ? VISIBLE : GONE;
        topBar.setVisibility(controls);
        bottomBar.setVisibility(controls);
        lockButton.setVisibility(showing ? VISIBLE : GONE);
    }

    private void updateProgress() {
        int duration = listener.getDuration();
        int position = listener.getCurrentPosition();
        // max is the duration in milliseconds, so progress and user seeks are in milliseconds. The
        // secondary progress marks the buffered part; for example, duration 200000 with 50 %
        // buffered gives 100000.
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        seekBar.setSecondaryProgress(duration * listener.getBufferPercentage() / 100);
        positionView.setText(TheUtility.formatDuration(position));
        durationView.setText(TheUtility.formatDuration(duration));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // post runs the first refresh right away instead of a second later.
        post(followPlayback);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing both runnables stops the refresh loop and any pending hide of the info text.
        removeCallbacks(followPlayback);
        removeCallbacks(hideInfo);
        super.onDetachedFromWindow();
    }

    /**
     * A drag on the video, measured against the surface's size. Returns false where the Builder
     * did not allow that drag.
     */
    private boolean drag(MotionEvent start, MotionEvent now) {
        float dx = now.getX() - start.getX();
        // up is positive when the finger moves upward, because screen Y grows downward.
        float up = start.getY() - now.getY();
        // Clamped to at least 1, so a surface with no size yet causes no division by zero.
        float width = Math.max(1, surface.getWidth());
        float height = Math.max(1, surface.getHeight());
        // The mode is fixed on the first scroll of a touch. A mostly horizontal move means seek;
        // otherwise the half of this view where the touch began picks brightness (left) or volume
        // (right).
        if (dragMode == DRAG_NONE) {
            dragMode = Math.abs(dx) > Math.abs(up) ? DRAG_SEEK
                    : start.getX() < getWidth() / 2f ? DRAG_BRIGHTNESS : DRAG_VOLUME;
        }
        if (dragMode == DRAG_SEEK && canSeekVideo) {
            int duration = listener.getDuration();
            // A drag across the whole surface width moves through the whole duration. For example,
            // duration 600000 ms, width 1000 px and dx 250 give +150000 ms from the start
            // position, kept within 0 to the duration.
            int position = Math.max(0, Math.min(duration, dragStartPosition + Math.round(dx / width * duration)));
            listener.seek(position);
            showInfo(TheUtility.formatDuration(position));
        } else if (dragMode == DRAG_BRIGHTNESS && canControlBrightness) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            // A drag up the full surface height adds 1.0 to the brightness, and the result stays
            // between 0.01 and 1. For example, start 0.5 and up 300 on height 1200 give 0.75,
            // shown as 75%.
            attributes.screenBrightness = Math.max(0.01f, Math.min(1f, dragStartBrightness + up / height));
            activity.getWindow().setAttributes(attributes);
            showInfo("Brightness " + Math.round(attributes.screenBrightness * 100) + "%");
        } else if (dragMode == DRAG_VOLUME && canControlVolume) {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Volume uses the same scaling in steps. For example, max 15 and up 400 on height 1200
            // give +5 steps from the start volume, kept within 0 to max. Flag 0 does not ask for
            // the system volume panel.
            int volume = Math.max(0, Math.min(max, dragStartVolume + Math.round(up / height * max)));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            showInfo("Volume " + volume);
        } else {
            // A refused drag returns false, so dragging is not set by this step.
            return false;
        }
        return true;
    }

    /**
     * Watches the touches on the view around the anchor, so that a tap still reaches that view's
     * own click listener; once a drag is taken, the rest of that touch is the drag's.
     */
    private OnTouchListener dragListener() {
        final GestureDetector detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Each new touch clears the drag state and records the start values that drag()
                // adds its offsets to.
                dragging = false;
                dragMode = DRAG_NONE;
                dragStartPosition = listener.getCurrentPosition();
                float brightness = activity.getWindow().getAttributes().screenBrightness;
                // A negative screenBrightness means the window follows the system setting, which
                // gives no start value to use, so 0.5 is assumed.
                dragStartBrightness = brightness < 0 ? 0.5f : brightness;
                dragStartVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // This return value has no effect, because onTouch ignores the detector's result
                // and returns dragging.
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No drag runs while locked or without a start event. Once dragging is true it
                // stays true for the rest of the touch, even if a later step is refused.
                if (!locked && e1 != null && drag(e1, e2)) {
                    dragging = true;
                }
                return dragging;
            }
        });
        return new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event goes to the detector, but events are consumed only after a drag has
                // started, so taps still reach the parent's own handling.
                detector.onTouchEvent(event);
                return dragging;
            }
        };
    }

    /**
     * What the controls ask of the player.
     */
    public interface MediaPlayerControlListener {
        void start();

        void pause();

        /**
         * Durations and positions are in milliseconds, because the seek bar's max and
         * formatDuration treat them that way.
         */
        int getDuration();

        int getCurrentPosition();

        void seek(int position);

        boolean isPlaying();

        boolean isComplete();

        /**
         * Expected in the range 0 to 100; updateProgress uses it as a percentage of the duration
         * for the buffered mark.
         */
        int getBufferPercentage();

        boolean isLandscape();

        void toggleRotateScreen();

        /**
         * Receives one of Constants.SCREEN_SIZES, in the order the screen size button steps
         * through them.
         */
        void changeScreenSize(String size);

        /**
         * Receives Constants.ZOOM_IN or Constants.ZOOM_OUT.
         */
        void zoomVideo(String typeZoom);

        void exit();

        void loadNextVideo();

        void loadPreviousVideo();
    }

    /**
     * The drag flags default to false, so a drag kind is allowed only when its method is called
     * with true; the title defaults to empty.
     */
    public static class Builder {
        private final Activity activity;
        private final MediaPlayerControlListener listener;
        private String title = "";
        /**
         * drag() reads this surface's size on every step, so it must be set through
         * withVideoSurfaceView before the user drags.
         */
        private SurfaceView surface;
        private boolean canControlBrightness;
        private boolean canControlVolume;
        private boolean canSeekVideo;

        public Builder(Activity activity, MediaPlayerControlListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public Builder withVideoTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withVideoSurfaceView(SurfaceView surface) {
            this.surface = surface;
            return this;
        }

        public Builder canControlBrightness(boolean can) {
            canControlBrightness = can;
            return this;
        }

        public Builder canControlVolume(boolean can) {
            canControlVolume = can;
            return this;
        }

        public Builder canSeekVideo(boolean can) {
            canSeekVideo = can;
            return this;
        }

        /**
         * Puts the controls over the anchor, in place of those an earlier build left there (the
         * surface stays), and watches the drags on the view around the anchor.
         */
        public VideoControllerView build(FrameLayout anchor) {
            // Walks backward, so removing a child does not shift the indexes still to visit; only
            // VideoControllerView children go.
            for (int i = anchor.getChildCount() - 1; i >= 0; i--) {
                if (anchor.getChildAt(i) instanceof VideoControllerView) {
                    anchor.removeViewAt(i);
                }
            }
            VideoControllerView controller = new VideoControllerView(this);
            // The controls fill the anchor. The anchor's parent must be a View; setting its touch
            // listener replaces any listener set there before, including one from an earlier
            // build.
            anchor.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ((View) anchor.getParent()).setOnTouchListener(controller.dragListener());
            return controller;
        }
    }
}
