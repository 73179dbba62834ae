/*
 * Runs the app's launcher screen inside Robolectric from a plain main method. main hands the
 * nested Screen class to JUnitCore, so the Robolectric runner sets up the Android environment,
 * prints each failure's trace, and exits with 0 on success and 1 otherwise. Screen resolves the
 * launcher activity from the manifest, starts it with its launch intent, waits for thumbnails and
 * then renders the window.
 */
package com.mivorio.dev658979.app749527;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric: mvn -q test-compile exec:exec@launch. Opens the launcher
 * screen, prints its title and how many tiles show a picture, and draws it to target/launch.png.
 */
public final class Launch {
    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {
        @Test
        public void start() throws Exception {
            // The package manager's launch intent names the manifest's main launcher activity,
            // whose class is then loaded by name.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            // The launch intent is handed to the activity, so it starts with the same intent as a
            // real launch.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            View root = activity.getWindow().getDecorView();
            int loaded = 0;
            // The condition both counts and tests, so loaded keeps the last count. After 100 tries
            // of 50 ms, about five seconds, the loop gives up, and a count below 3 is printed
            // rather than failing the run.
            for (int tries = 0; tries < 100 && (loaded = loadedTiles(root)) < 3; tries++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("Title: " + activity.getTitle());
            System.out.println("Tiles with pictures: " + loaded);
            // Sized from the decor view's layout done by setup(); a zero width or height would
            // make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory; try-with-resources closes the file
            // even if compress fails.
            try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen drawn to target/launch.png");
        }

        /**
         * Counts thumbnail ImageViews that hold a drawable by walking the whole view tree depth
         * first, so tiles anywhere below the root are counted.
         */
        private static int loadedTiles(View view) {
            int count = 0;
            if (view instanceof ImageView && view.getId() == R.id.thumbnail && ((ImageView) view).getDrawable() != null) {
                count++;
            }
            if (view instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    count += loadedTiles(group.getChildAt(i));
                }
            }
            return count;
        }
    }
}
