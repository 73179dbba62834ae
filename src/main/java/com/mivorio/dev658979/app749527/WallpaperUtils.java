/*
 * Checks through the package manager which wallpaper intents some app answers, opens the system
 * wallpaper picker, and copies an exported image into MediaStore so another app can read it. The
 * intent checks go through the application singleton, so they take no context argument.
 */
package com.mivorio.dev658979.app749527;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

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

    /**
     * A MediaStore row for an exported image. From Android 10 MediaStore refuses _data, so the row
     * gets the file's name and folder, then its bytes; null where it can't be written.
     */
    static Uri insertImage(Context context, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + File.separator + file.getParentFile().getName());
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Any exception while opening the output stream or copying ends in the catch and returns
        // null.
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            Files.copy(file.toPath(), out);
            return uri;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean answers(Intent intent) {
        // Flag 0 applies no filter, so the result is true when at least one activity resolves the
        // intent.
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
