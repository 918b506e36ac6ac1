package com.velvebex.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.velvebex.videoplayer.Activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part: the MediaStore stand-in, filled as the phone's media scanner would, the media
 * info Robolectric's MediaPlayer needs for each video's Uri, and touches on the screen.
 */
public class Media {

    /** Registers the MediaStore stand-in; AsyncTasks run in place, their results on the next idle. */
    public static void register() {
        // "media" is the MediaStore authority, so queries on
        // MediaStore.Video.Media.EXTERNAL_CONTENT_URI reach this provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // MainActivityTest replaces this executor in one test to hold a load back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Adds the file; a null duration or resolution is left out, as for a file the scanner could not read. */
    public static Uri add(File file, long dateAdded, Long durationMs, String resolution) {
        String name = file.getName();
        String mime = URLConnection.guessContentTypeFromName(name);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        // Only the last extension is dropped: "a.b.mp4" gives "a.b", and a name without a dot
        // stays whole.
        values.put(MediaStore.Video.Media.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put(MediaStore.Video.Media.SIZE, file.length());
        values.put(MediaStore.Video.Media.MIME_TYPE, mime == null ? "video/*" : mime);
        values.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.RESOLUTION, resolution);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // Robolectric's MediaPlayer cannot prepare a data source that has no registered info, so
        // every inserted Uri gets one. A null duration becomes 0, and the second argument is a
        // zero preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                new ShadowMediaPlayer.MediaInfo(durationMs == null ? 0 : durationMs.intValue(), 0));
        return uri;
    }

    /** Three videos in two folders of root: Camera/new.mp4 (newest), Movies/mid.mp4, Movies/old.mp4. */
    public static void addThree(File root) throws IOException {
        // Inserted out of date order, so the list order comes from DATE_ADDED, not from insertion.
        // Here each file's size in bytes equals its date.
        add(file(root, "Movies/old.mp4", 1000), 1000, 65_000L, "640x480");
        add(file(root, "Camera/new.mp4", 3000), 3000, 3_725_000L, "1920x1080");
        add(file(root, "Movies/mid.mp4", 2000), 2000, 5_000L, "1280x720");
    }

    public static File file(File root, String path, int size) throws IOException {
        File file = new File(root, path);
        // The parent directory's name is what the app groups by as the folder.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file is only zeros; its content is never read as video.
            out.write(new byte[size]);
        }
        return file;
    }

    /** MainActivity started with the storage permission granted, its list loaded. */
    public static MainActivity startMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // setup runs create through visible, and the settle delivers the load result posted to the
        // main looper.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(100);
        return activity;
    }

    /** The texts of the view's TextViews (buttons left out), in layout order, joined by "|". */
    public static String texts(View view) {
        // Buttons are TextViews too, so they are left out explicitly.
        if (view instanceof TextView && !(view instanceof Button)) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = texts(((ViewGroup) view).getChildAt(i));
            // Empty texts are skipped so no separators double up: children "", "a", "b" give
            // "a|b".
            if (!child.isEmpty()) {
                texts.append(texts.length() == 0 ? "" : "|").append(child);
            }
        }
        return texts.toString();
    }

    /** The texts of each row of the list, one string a row. */
    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Only laid-out children are read, so rows scrolled out of view are missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    public static void settle(long millis) {
        // This advances the paused main looper's clock and runs everything due, including delayed
        // posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A tap, then the wait a single tap needs to be confirmed. */
    public static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // 500 ms is past the default 300 ms double-tap timeout, so a GestureDetector confirms the
        // single tap.
        settle(500);
    }

    public static void tapRow(ListView list, int index) {
        View row = list.getChildAt(index);
        // Coordinates are relative to the list and aim at the row's centre.
        tap(list, row.getWidth() / 2f, (row.getTop() + row.getBottom()) / 2f);
    }

    public static void longPressRow(ListView list, int index) {
        View row = list.getChildAt(index);
        float y = (row.getTop() + row.getBottom()) / 2f;
        touch(list, MotionEvent.ACTION_DOWN, row.getWidth() / 2f, y);
        // 1000 ms is past the default 500 ms long-press timeout.
        settle(1000);
        touch(list, MotionEvent.ACTION_UP, row.getWidth() / 2f, y);
        settle(500);
    }

    /** A drag from one point to another on a view, in a few moves. */
    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        // Each move covers a quarter of the way: from 10 to 50 the moves reach 20, 30, 40 and 50.
        for (int i = 1; i <= 4; i++) {
            touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, fromY + (toY - fromY) * i / 4);
        }
        touch(view, MotionEvent.ACTION_UP, toX, toY);
        settle(100);
    }
}
