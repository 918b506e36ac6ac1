/*
 * Drives MainActivity on Robolectric against a media provider holding three videos in two folders.
 * It checks the video list, the folders, the history and the about page, and it checks the share
 * and store links, the storage permission and the back key. Most tests start through
 * Media.startMain, which grants the permission and idles the main looper so the load has filled
 * the list. Rows are compared as the "|"-joined texts that Media.rows reads from each list child.
 * choose navigates by the drawer row whose text equals the title.
 */
package com.velvebex.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import com.velvebex.videoplayer.Activities.MainActivity;
import com.velvebex.videoplayer.Fragments.FoldersFragment;
import com.velvebex.videoplayer.Models.Video;
import com.velvebex.videoplayer.Utils.HistoryUtility;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A fresh folder per test holds the empty files that the provider rows point to.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // AsyncTasks now run in place, so a load's result waits only on the next looper idle.
        Media.register();
        // Inserted in the order old, new, mid with dates 1000, 3000, 2000, so a newest-first list
        // must come from sorting by date and not from insertion order.
        Media.addThree(dir.getRoot());
    }

    /** Opens the drawer and taps its row with that title. */
    private static void choose(MainActivity activity, String title) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // Lets the drawer finish opening before its rows are read.
        Media.settle(100);
        ListView nav = activity.findViewById(R.id.nav_view);
        // A title missing from the drawer gives -1 here.
        int position = Media.rows(nav).indexOf(title);
        // The position doubles as the row id, and whatever the click posts runs in the following
        // settle.
        nav.performItemClick(nav.getChildAt(position), position, position);
        Media.settle(100);
    }

    private static String title(MainActivity activity) {
        return activity.getActionBar().getTitle().toString();
    }

    @Test
    public void listsAllVideosNewestFirstAndTheFoldersByName() {
        MainActivity activity = Media.startMain();

        assertEquals("All Videos", title(activity));
        // Durations are the milliseconds given to Media.add. For example, 3_725_000 ms is 3725 s,
        // shown as 1:02:05, while 5_000 and 65_000 show as 0:05 and 1:05 with no hours part.
        assertEquals(Arrays.asList("new|1:02:05|1920x1080", "mid|0:05|1280x720", "old|1:05|640x480"),
                Media.rows(activity.findViewById(R.id.rv_videos)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_container).getVisibility());
        // The folders are read from MainActivity's static list in name order, and Movies counts
        // both of its files.
        assertEquals("Camera", MainActivity.folders.get(0).getName());
        assertEquals(1, MainActivity.folders.get(0).getTotalVideos());
        assertEquals("Movies", MainActivity.folders.get(1).getName());
        assertEquals(2, MainActivity.folders.get(1).getTotalVideos());
    }

    @Test
    public void aLoadThatEndsAfterTheAppIsLeftShowsTheListOnReturn() {
        // Granted by hand because this test builds the activity itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        List<Runnable> loads = new ArrayList<>();
        // Replaces the in-place executor that Media.register set, so the load is only queued while
        // the activity is paused, stopped and saved.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
                .create().start().resume().visible().pause().stop().saveInstanceState(new Bundle());
        // The first queued runnable is taken to be the load, and running it now delivers its
        // result while the activity is stopped.
        loads.get(0).run();
        Media.settle(100);
        // Tasks queued from here on are never run, so the three rows must come from the load
        // finished while stopped.
        controller.restart().start().resume();
        Media.settle(100);
        assertEquals(3, Media.rows(controller.get().findViewById(R.id.rv_videos)).size());
    }

    @Test
    public void asksForThePermissionAndLoadsOnGrantOrToastsOnDenial() {
        // Nothing is granted, so the activity asks for the permission and shows no list.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(activity.findViewById(R.id.rv_videos));

        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        activity.onRequestPermissionsResult(23, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());

        // The application is granted the permission too, so later permission checks agree with the
        // grant passed to the callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        activity.onRequestPermissionsResult(23, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Media.settle(100);
        assertEquals(3, Media.rows(activity.findViewById(R.id.rv_videos)).size());
    }

    @Test
    public void opensAFolderAndGoesBackToTheFolders() {
        MainActivity activity = Media.startMain();
        choose(activity, "Folders");
        assertEquals("Folders", title(activity));
        // The folders fragment, tagged "folders", has the ListView itself as its root view.
        ListView folders = (ListView) activity.getFragmentManager().findFragmentByTag("folders").getView();
        assertEquals(Arrays.asList("Camera|Videos: 1", "Movies|Videos: 2"), Media.rows(folders));

        // A real tap on the second row, Movies, followed by the single-tap wait in Media.tap.
        Media.tapRow(folders, 1);
        assertEquals("Movies", title(activity));
        assertEquals(Arrays.asList("mid|0:05|1280x720", "old|1:05|640x480"),
                Media.rows(activity.findViewById(R.id.rv_videos)));

        // Back from a folder's videos goes to the folders fragment, not to All Videos.
        activity.onBackPressed();
        Media.settle(100);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.flyt_show_frag) instanceof FoldersFragment);
        assertEquals("Folders", title(activity));
    }

    @Test
    public void showsTheHistoryMostRecentFirstAlsoAfterARestart() {
        MainActivity activity = Media.startMain();
        // Newest first, so index 0 is new and index 2 is old.
        List<Video> videos = MainActivity.videos;
        HistoryUtility.addItem(activity, videos.get(2));
        HistoryUtility.addItem(activity, videos.get(0));
        // Adding old again moves it to the front instead of listing it twice.
        HistoryUtility.addItem(activity, videos.get(2));
        List<String> expected = Arrays.asList("old|1:05|640x480", "new|1:02:05|1920x1080");

        choose(activity, "History");
        assertEquals("History", title(activity));
        assertEquals(expected, Media.rows(activity.findViewById(R.id.rv_videos)));

        // A new activity instance must still see the same history.
        activity.finish();
        MainActivity restarted = Media.startMain();
        choose(restarted, "History");
        assertEquals(expected, Media.rows(restarted.findViewById(R.id.rv_videos)));
    }

    @Test
    public void showsAbout() {
        MainActivity activity = Media.startMain();
        choose(activity, "About");
        assertEquals("About", title(activity));
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        // No "|" appears, so both lines come from one TextView, split by a newline.
        assertEquals("HD Video Player\nVersion 1.0",
                Media.texts(activity.getFragmentManager().findFragmentByTag("about").getView()));
    }

    @Test
    public void sharesRatesAndShowsMoreApps() {
        MainActivity activity = Media.startMain();
        choose(activity, "Share");
        // Robolectric records the started intents instead of launching them, so the share is
        // checked through its intent.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.example.videoplayer"));

        choose(activity, "Rate");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.videoplayer",
                shadowOf(activity).getNextStartedActivity().getDataString());

        choose(activity, "More apps");
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // From here Robolectric's startActivity throws ActivityNotFoundException when no activity
        // handles the intent, which simulates a phone without a store app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        choose(activity, "Rate");
        // The expected toast text begins with a space.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheDrawerThenReturnsToAllVideos() {
        MainActivity activity = Media.startMain();
        choose(activity, "About");
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);

        // The first back only closes the drawer, and the page and title stay.
        activity.onBackPressed();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("About", title(activity));

        // A second back on a page other than All Videos returns to All Videos instead of leaving.
        activity.onBackPressed();
        Media.settle(100);
        assertEquals("All Videos", title(activity));
    }

    @Test
    public void backOnAllVideosAsksForARatingThenFinishes() {
        MainActivity activity = Media.startMain();
        // Back on All Videos opens a rating dialog.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK opens a market: Uri for the app's own package and still finishes.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("market://details?id=com.velvebex.videoplayer",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());

        // A second activity, because the first is finishing; cancel starts nothing and the
        // activity still finishes.
        MainActivity other = Media.startMain();
        other.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertNull(shadowOf(other).getNextStartedActivity());
        assertTrue(other.isFinishing());
    }
}
