package com.velvebex.videoplayer.Utils;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats sizes, durations and dates for display.
 */
public class TheUtility {

    /**
     * A byte count with its unit, e.g. 1.5 MB (si, powers of 1000) or 1.5 MiB (powers of 1024).
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        // The power of the unit. For 1536 bytes in binary, log(1536)/log(1024) = 1.06, so exp is
        // 1, the prefix is K, and the result is "1.5 KiB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        // The prefix strings cover exp 1 (k or K) to 6 (E).
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Milliseconds as m:ss, or h:mm:ss from an hour on.
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            // For example, 3725000 ms is 3725 s and shows as 1:02:05. 65000 ms shows as 1:05.
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Seconds since the epoch, as MediaStore keeps date_added, as a date and time.
     */
    public static String formatDate(long seconds) {
        // Multiplied by 1000 because Date takes milliseconds. The format follows the device's
        // default locale.
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(seconds * 1000));
    }
}
