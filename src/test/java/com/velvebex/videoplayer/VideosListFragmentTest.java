/*
 * Robolectric tests that drive MainActivity's video list with taps, long presses and action-mode
 * menu items. They check started intents, selection state, details and delete dialogs, file,
 * media-store and history changes, and the banner when offline. setUp adds three videos in a
 * temporary folder, starts the activity and keeps its list; the assertions expect the rows in the
 * order new, mid, old. The helpers find the fragment by its "video_list" tag and read its private
 * actionMode field by reflection, so choose must follow a select that started that mode.
 */
package com.velvebex.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.view.View;
import android.widget.ListView;

import com.velvebex.videoplayer.Activities.MainActivity;
import com.velvebex.videoplayer.Activities.VideoPlayerActivity;
import com.velvebex.videoplayer.Fragments.VideosListFragment;
import com.velvebex.videoplayer.Models.Video;
import com.velvebex.videoplayer.Utils.HistoryUtility;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideosListFragmentTest {
    /**
     * A fresh folder for each test, which JUnit deletes afterwards, so one test's video files
     * never reach the next.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private MainActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Media.register();
        Media.addThree(dir.getRoot());
        // The activity starts only after the videos are added; the tests then expect three rows.
        activity = Media.startMain();
        list = activity.findViewById(R.id.rv_videos);
    }

    private VideosListFragment fragment() {
        // Looked up on each call rather than cached, so a fragment that replaces the first one
        // under the same tag is still found.
        return (VideosListFragment) activity.getFragmentManager().findFragmentByTag("video_list");
    }

    private ActionMode actionMode() {
        // The tests expect this field to be null once no row is selected.
        return ReflectionHelpers.getField(fragment(), "actionMode");
    }

    /**
     * The first row is long-pressed to start selection and each later row is tapped to toggle it;
     * an empty rows array throws ArrayIndexOutOfBoundsException at rows[0].
     */
    private void select(int... rows) {
        Media.longPressRow(list, rows[0]);
        for (int i = 1; i < rows.length; i++) {
            Media.tapRow(list, rows[i]);
        }
    }

    private Dialog choose(int menuItemId) {
        // Calls the fragment's action callback directly with a fake item instead of tapping the
        // bar; if the action opens no dialog, an earlier dialog of the same test may be returned.
        fragment().onActionItemClicked(actionMode(), new RoboMenuItem(menuItemId));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aTapPlaysTheVideoWithTheList() {
        Media.tapRow(list, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The player gets the whole list and the tapped index, so index 1 points at the second
        // entry, mid.
        assertEquals(1, intent.getBundleExtra("video_info").getInt("video_index"));
        List<?> videos = (List<?>) intent.getBundleExtra("video_info").getSerializable("video_list");
        assertEquals("mid", ((Video) videos.get(1)).getTitle());
    }

    @Test
    public void aLongPressSelectsAndTapsToggleUntilNoneIsLeft() {
        select(0);
        assertEquals("1 selected", actionMode().getTitle());
        View layout = list.getChildAt(0).findViewById(R.id.video_item_layout);
        // A selected row's background is not a ColorDrawable; once it is deselected it is one
        // again, as the end of this test checks.
        assertFalse(layout.getBackground() instanceof ColorDrawable);

        // Play is offered only for a single selection: visible at one, hidden at two.
        assertTrue(actionMode().getMenu().findItem(R.id.menu_play).isVisible());
        Media.tapRow(list, 2);
        assertEquals("2 selected", actionMode().getTitle());
        assertFalse(actionMode().getMenu().findItem(R.id.menu_play).isVisible());
        // A tap during selection only toggles the row and must not start the player.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Deselecting both rows ends the action mode.
        Media.tapRow(list, 0);
        Media.tapRow(list, 2);
        assertNull(actionMode());
        assertTrue(list.getChildAt(0).findViewById(R.id.video_item_layout).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void detailsShowOneVideoOrTheTotalOfSeveral() {
        select(0);
        Dialog one = choose(R.id.menu_details);
        // The date is read from the model instead of being written out, because the test does not
        // fix it.
        assertEquals("Title|new|Name|new.mp4|Path|" + new File(dir.getRoot(), "Camera/new.mp4")
                        + "|Date added|" + MainActivity.videos.get(0).getDateAdded()
                        + "|Type|video/mp4|Resolution|1920x1080|Duration|1:02:05|Size|2.9 KiB",
                Media.texts(one.findViewById(R.id.video_title).getRootView()));
        one.findViewById(R.id.btn_ok).performClick();
        assertFalse(one.isShowing());

        // Adds mid to the selection, so the second dialog shows only the count and the summed size
        // of new and mid.
        Media.tapRow(list, 1);
        Dialog several = choose(R.id.menu_details);
        assertEquals("Selected|2|Total size|4.9 KiB", Media.texts(several.findViewById(R.id.video_size).getRootView()));
    }

    @Test
    public void deleteRemovesTheRowTheFileAndTheMediaStoreRowButNoOtherHistory() {
        List<Video> videos = MainActivity.videos;
        // History holds old and mid before the delete, and only mid's entry should go.
        HistoryUtility.addItem(activity, videos.get(2));
        HistoryUtility.addItem(activity, videos.get(1));
        // The path is kept first because the model leaves the list after the delete.
        File file = new File(videos.get(1).getData());

        select(1);
        // Cancel must leave all three rows.
        choose(R.id.menu_delete).findViewById(R.id.btn_cancel).performClick();
        assertEquals(3, list.getCount());

        choose(R.id.menu_delete).findViewById(R.id.btn_ok).performClick();
        Media.settle(100);
        // Mid is gone, and new and old keep their order.
        assertEquals(Arrays.asList("new|1:02:05|1920x1080", "old|1:05|640x480"), Media.rows(list));
        assertFalse(file.exists());
        assertEquals(2, MainActivity.videos.size());
        // Queries the media store by the deleted path; its row must be gone too.
        assertEquals(0, RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data = ?", new String[]{file.getPath()}, null).getCount());
        List<Video> history = HistoryUtility.getHistory(activity);
        assertEquals(1, history.size());
        assertEquals("old", history.get(0).getTitle());
    }

    @Test
    public void theBannerIsHiddenOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before the fragment is made.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A new fragment under the same tag, so the check runs on one created after the network
        // went away.
        activity.getFragmentManager().beginTransaction()
                .replace(R.id.flyt_show_frag, VideosListFragment.newInstance(), "video_list").commit();
        Media.settle(100);
        assertEquals(View.GONE, activity.findViewById(R.id.banner_container).getVisibility());
    }
}
