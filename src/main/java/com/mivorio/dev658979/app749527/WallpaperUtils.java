package com.mivorio.dev658979.app749527;

import android.app.Activity;
import android.content.Intent;

final class WallpaperUtils {
    private WallpaperUtils() {
    }

    /**
     * True where some app takes the "set as" action, so the photo is exported for it rather than
     * streamed straight into the wallpaper.
     */
    static boolean prefersSetAsChooser() {
        return answers(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    static boolean hasWallpaperPicker() {
        return answers(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    static void openWallpaperPicker(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean answers(Intent intent) {
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
