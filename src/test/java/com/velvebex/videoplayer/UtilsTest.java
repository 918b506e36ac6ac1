/*
 * Checks three helpers without an activity. The first is the stored history's empty, out-of-range
 * and last-item cases. The others are byte counts in binary and SI units, and a folder listing
 * from the media provider that skips files in subfolders.
 */
package com.velvebex.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.velvebex.videoplayer.Models.Video;
import com.velvebex.videoplayer.Utils.HistoryUtility;
import com.velvebex.videoplayer.Utils.TheUtility;
import com.velvebex.videoplayer.Utils.VideosAndFoldersUtility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The Robolectric application, passed to each helper as its context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theHistoryIsNullUntilStoredAndKeepsPositionsOutsideIt() {
        // Before any addItem the history is null, not an empty list.
        assertNull(HistoryUtility.getHistory(context));
        Video video = new Video();
        video.setData("/videos/a.mp4");
        HistoryUtility.addItem(context, video);

        // Index 1 and index -1 fall outside a one-item history and must leave it unchanged without
        // throwing.
        HistoryUtility.removeItemAt(context, 1);
        HistoryUtility.removeItemAt(context, -1);
        assertEquals(1, HistoryUtility.getHistory(context).size());
        HistoryUtility.removeItemAt(context, 0);
        // Removing the only item leaves an empty list, not null.
        assertEquals(0, HistoryUtility.getHistory(context).size());
    }

    @Test
    public void sizesReadInBinaryOrSiUnits() {
        // 1023 is below 1024 and stays in bytes. 1536 / 1024 = 1.5 gives KiB, and in SI units
        // 2_500_000 / 1000² = 2.5 MB.
        assertEquals("1023 B", TheUtility.humanReadableByteCount(1023, false));
        assertEquals("1.5 KiB", TheUtility.humanReadableByteCount(1536, false));
        assertEquals("2.5 MB", TheUtility.humanReadableByteCount(2_500_000, true));
    }

    @Test
    public void aFoldersVideosLeaveOutItsSubfolders() throws Exception {
        Media.register();
        Media.add(Media.file(dir.getRoot(), "Movies/a.mp4", 1), 1, 1000L, "1x1");
        // b.mp4's path also starts with the Movies path, yet only a.mp4 is expected.
        Media.add(Media.file(dir.getRoot(), "Movies/Kids/b.mp4", 1), 2, 1000L, "1x1");
        List<Video> videos = new VideosAndFoldersUtility(context)
                .fetchVideosByFolder(new File(dir.getRoot(), "Movies").getPath());
        assertEquals(1, videos.size());
        // The title is the file name without its extension, as Media.add stores it.
        assertEquals("a", videos.get(0).getTitle());
    }
}
