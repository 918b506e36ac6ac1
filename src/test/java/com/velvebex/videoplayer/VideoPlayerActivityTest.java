/*
 * Drives VideoPlayerActivity on Robolectric with four videos in the media provider. It covers
 * playback from a list or a view intent, next and previous, pause and completion, and the lock,
 * screen-size, zoom, rotate and exit buttons. It also covers tap and drag gestures and
 * ResizeSurfaceView's size arithmetic. Every player starts through play, which creates the surface
 * and idles the looper. Robolectric's MediaPlayer gives each Uri the duration that Media.add
 * registered for it. The list extra is the provider's full list, so by the titles expected, index
 * 0 is newest, 1 is new, 2 is mid and 3 is old.
 */
package com.velvebex.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvebex.videoplayer.Activities.VideoPlayerActivity;
import com.velvebex.videoplayer.Models.Video;
import com.velvebex.videoplayer.Utils.HistoryUtility;
import com.velvebex.videoplayer.Utils.VideosAndFoldersUtility;
import com.velvebex.videoplayer.VideoPlayer.ResizeSurfaceView;
import com.velvebex.videoplayer.VideoPlayer.VideoControllerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.Serializable;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The application context, used for the provider query, the history and the audio service.
     */
    private Context context;
    /**
     * Dated 9000, later than the three shared videos, so it heads the list; the view-intent test
     * plays this Uri.
     */
    private Uri newest;

    @Before
    public void setUp() throws Exception {
        Media.register();
        context = RuntimeEnvironment.getApplication();
        // At 60_000 ms long, half of it is 30_000, the position the seek drag expects.
        newest = Media.add(Media.file(dir.getRoot(), "Camera/newest.mp4", 100), 9000, 60_000L, "1920x1080");
        Media.addThree(dir.getRoot());
    }

    /** Starts the player and, as the host, creates its surface. */
    private static VideoPlayerActivity play(Intent intent) {
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // The test itself sends surfaceCreated to every callback on the surface view's fake
        // holder. The 100 ms settle then runs what those callbacks post, so playback is under way
        // when play returns.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((ResizeSurfaceView) activity.findViewById(R.id.videoSurface))
                .getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Media.settle(100);
        return activity;
    }

    private VideoPlayerActivity playFromList(int index) {
        Bundle info = new Bundle();
        info.putInt("video_index", index);
        // The whole list is passed with an index naming the video to play; the cast needs the
        // returned List to be serializable at runtime.
        info.putSerializable("video_list", (Serializable) new VideosAndFoldersUtility(context).fetchAllVideos());
        return play(new Intent(context, VideoPlayerActivity.class).putExtra("video_info", info));
    }

    private static String title(VideoPlayerActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_video_title)).getText().toString();
    }

    private static void click(VideoPlayerActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Each click gets 100 ms of looper time so posted UI changes land before the asserts.
        Media.settle(100);
    }

    @Test
    public void playsTheChosenVideoOfTheListAndKeepsItInTheHistory() {
        VideoPlayerActivity activity = playFromList(1);
        assertTrue(activity.isPlaying());
        // Index 1 is new, whose 3_725_000 ms duration came from addThree.
        assertEquals(3_725_000, activity.getDuration());
        assertEquals("new", title(activity));
        // The button's content description names its next action, so it reads Pause while playing.
        assertEquals("Pause", activity.findViewById(R.id.btn_play_pause).getContentDescription());
        List<Video> history = HistoryUtility.getHistory(context);
        // The started video must head the history.
        assertEquals("new", history.get(0).getTitle());
    }

    @Test
    public void nextAndPreviousStayWithinTheList() {
        VideoPlayerActivity activity = playFromList(2);
        // From mid at index 2, next goes to old, which becomes the history head.
        click(activity, R.id.btn_next);
        assertEquals("old", title(activity));
        assertTrue(activity.isPlaying());
        assertEquals("old", HistoryUtility.getHistory(context).get(0).getTitle());
        // old is last, so next keeps it.
        click(activity, R.id.btn_next);
        assertEquals("old", title(activity));

        // From old, previous steps to mid, new and newest, and the fourth click stays on newest at
        // index 0.
        for (int i = 0; i < 4; i++) {
            click(activity, R.id.btn_previous);
        }
        assertEquals("newest", title(activity));
        FrameLayout anchor = activity.findViewById(R.id.videoSurfaceContainer);
        // After several switches the anchor still holds one other view plus a single
        // VideoControllerView.
        assertEquals(2, anchor.getChildCount());
        assertTrue(anchor.getChildAt(1) instanceof VideoControllerView);
    }

    @Test
    public void pausesPlaysAndAtTheEndShowsTheControlsPausedAtTheStart() {
        VideoPlayerActivity activity = playFromList(2);
        click(activity, R.id.btn_play_pause);
        assertFalse(activity.isPlaying());
        assertEquals("Play", activity.findViewById(R.id.btn_play_pause).getContentDescription());
        click(activity, R.id.btn_play_pause);
        assertTrue(activity.isPlaying());

        View container = activity.findViewById(R.id.video_container);
        // The tap hides the controls first, so their return below comes from completion.
        Media.tap(container, container.getWidth() / 2f, container.getHeight() / 2f);
        // mid lasts 5_000 ms, so 6000 ms of looper time runs it past its end.
        Media.settle(6000);
        assertTrue(activity.isComplete());
        // At completion the position is back at 0 and the button offers Play.
        assertEquals(0, activity.getCurrentPosition());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
        assertEquals("Play", activity.findViewById(R.id.btn_play_pause).getContentDescription());
    }

    @Test
    public void whileLockedTheControlsHideAndBackIsIgnored() {
        VideoPlayerActivity activity = playFromList(0);
        // Locking hides the bottom bar and makes back do nothing, and unlocking restores both.
        click(activity, R.id.btn_lock);
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_bar).getVisibility());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        click(activity, R.id.btn_lock);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenSizeZoomRotateAndExit() {
        VideoPlayerActivity activity = playFromList(0);
        click(activity, R.id.btn_screen_size);
        assertEquals("Fill Screen", ((TextView) activity.findViewById(R.id.btn_screen_size)).getText().toString());
        click(activity, R.id.btn_zoom_in);
        // One zoom-in step shows 110%, the 10-point step checked on the surface below.
        assertEquals("110%", ((TextView) activity.findViewById(R.id.tv_info)).getText().toString());
        click(activity, R.id.btn_rotate);
        assertTrue(activity.isLandscape());
        click(activity, R.id.btn_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playsTheUriOfAViewIntent() {
        // A view intent carries only the Uri; 60_000 is the duration registered for newest.
        VideoPlayerActivity activity = play(new Intent(Intent.ACTION_VIEW, newest));
        assertTrue(activity.isPlaying());
        assertEquals(60_000, activity.getDuration());
    }

    @Test
    public void aFileThePlayerCannotOpenLeavesTheControlsAndBackWorking() {
        // gone.mp4 is never written, so the player has nothing to open; play/pause and back must
        // still work.
        VideoPlayerActivity activity = play(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(dir.getRoot(), "gone.mp4"))));
        assertFalse(activity.isPlaying());
        click(activity, R.id.btn_play_pause);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapTogglesTheControlsAndDragsSetBrightnessVolumeAndPosition() {
        VideoPlayerActivity activity = playFromList(0);
        View container = activity.findViewById(R.id.video_container);
        int width = container.getWidth();
        int height = container.getHeight();

        // A tap in the centre hides the bottom bar.
        Media.tap(container, width / 2f, height / 2f);
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_bar).getVisibility());

        // An upward drag over half the height on the left quarter raises brightness to 1.0,
        // reports it in tv_info and leaves the bar hidden.
        Media.drag(container, width / 4f, height * 0.75f, width / 4f, height * 0.25f);
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0.01f);
        assertEquals("Brightness 100%", ((TextView) activity.findViewById(R.id.tv_info)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_bar).getVisibility());

        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Volume starts at 0 so any rise from the right-side drag shows.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        Media.drag(container, width * 0.75f, height * 0.75f, width * 0.75f, height * 0.25f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);

        // A drag across half the width, from 10% to 60%, seeks about half of 60_000 ms: 30_000 ±
        // 1000.
        Media.drag(container, width * 0.1f, height / 2f, width * 0.6f, height / 2f);
        assertEquals(30_000, activity.getCurrentPosition(), 1000);
    }

    @Test
    public void theSurfaceFitsFillsStretchesAndZoomsInSteps() {
        ResizeSurfaceView surface = new ResizeSurfaceView(context, null);
        // Zero-size params give adjustSize something to overwrite, and assertSize reads them back.
        surface.setLayoutParams(new FrameLayout.LayoutParams(0, 0));

        // For Fit, 320 / 1920 scales 1080 down to 180, so the width fills.
        surface.adjustSize(320, 470, 1920, 1080, "Fit Screen");
        assertSize(surface, 320, 180);
        // For Fill, 470 / 1080 scales 1920 to 835.6, which rounds to 836, so the height fills and
        // the width overflows.
        surface.adjustSize(320, 470, 1920, 1080, "Fill Screen");
        assertSize(surface, 836, 470);
        surface.adjustSize(320, 470, 1920, 1080, "Original");
        assertSize(surface, 1920, 1080);
        // With a 0x0 video, Fit takes the whole 320x470.
        surface.adjustSize(320, 470, 0, 0, "Fit Screen");
        assertSize(surface, 320, 470);

        surface.adjustSize(320, 470, 1920, 1080, "Fit Screen");
        // 110% of the 320x180 fit size is 352x198.
        surface.zoomVideo(320, 470, 1920, 1080, "Fit Screen", "zoom_in");
        assertEquals(110, surface.getZoomPercentage());
        assertSize(surface, 352, 198);
        // Ten zoom-out steps from 110 would pass 50, but the percentage stops at 50.
        for (int i = 0; i < 10; i++) {
            surface.zoomVideo(320, 470, 1920, 1080, "Fit Screen", "zoom_out");
        }
        assertEquals(50, surface.getZoomPercentage());
        // Stretch resets the zoom to 100 and fills 320x470 regardless of aspect.
        surface.adjustSize(320, 470, 1920, 1080, "Stretch");
        assertEquals(100, surface.getZoomPercentage());
        assertSize(surface, 320, 470);
    }

    private static void assertSize(View view, int width, int height) {
        // Reads the layout params rather than a measured size, since this view is never laid out.
        assertEquals(width, view.getLayoutParams().width);
        assertEquals(height, view.getLayoutParams().height);
    }
}
