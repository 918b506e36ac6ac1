package com.velvebex.videoplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velvebex.videoplayer.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: `mvn test -Dtest=Launcher -Dvideos=DIR`. Adds each file of DIR to the MediaStore
 * stand-in as the phone's media scanner would, grants the storage permission and starts
 * MainActivity on Robolectric, the host; then prints the title and the rows shown and saves the
 * screen to target/screen.png. Surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Media.register();
        // listFiles returns null when DIR is missing or not a directory, and the loop then throws.
        // The filter skips subdirectories, so only files directly in DIR are added.
        for (File file : new File(System.getProperty("videos")).listFiles(File::isFile)) {
            // lastModified is in milliseconds and DATE_ADDED is in seconds. Duration and
            // resolution stay null.
            Media.add(file, file.lastModified() / 1000, null, null);
        }
        MainActivity activity = Media.startMain();

        System.out.println(activity.getActionBar().getTitle());
        for (String row : Media.rows(activity.findViewById(R.id.rv_videos))) {
            System.out.println(row);
        }
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws if either size is zero, so the decor view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
