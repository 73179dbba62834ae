/*
 * Static helpers that read build and device facts through the application singleton and build
 * store links. The market_build string resource picks the store flavour. A "details?id=" sublink
 * is turned into an Amazon path or appended to the alternate store's link. openMarketLink tries
 * the store-app link first and uses the web link only when no activity takes it. Every helper that
 * uses getInstance needs MivorioApplication.onCreate to have run.
 */
package com.mivorio.dev658979.app749527;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public final class AppUtils {
    private static final String DETAILS_PREFIX = "details?id=";

    private AppUtils() {
    }

    /**
     * True where this device can't take a wallpaper. Read through the application, since screens
     * ask from their field initialisers, before they have a context.
     */
    public static boolean isWallpaperDisabled() {
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        // The two WallpaperManager checks only exist from API 24, so older devices always report
        // the wallpaper as enabled.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && (!manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed());
    }

    /**
     * The resource is read on every call, so each build flavour answers from its own market_build
     * value.
     */
    private static String marketBuild() {
        return MivorioApplication.getInstance().getString(R.string.market_build);
    }

    public static boolean isAmazonBuild() {
        return "amazon".equals(marketBuild());
    }

    public static boolean isAlternateMarketBuild() {
        return "alternate".equals(marketBuild());
    }

    /**
     * The Amazon app path for a details sublink; "" where none can be made.
     */
    public static String getAmazonAppPath(String sublink) {
        // For example, "details?id=com.x" gives "android?p=com.x". A bare "details?id=" or any
        // other sublink gives "".
        if (sublink.startsWith(DETAILS_PREFIX) && sublink.length() > DETAILS_PREFIX.length()) {
            return "android?p=" + sublink.substring(DETAILS_PREFIX.length());
        }
        return "";
    }

    /**
     * The alternate store's link for the sublink; "" when the build names no such store.
     */
    public static String resolveMarketLink(Context context, String sublink) {
        String link = context.getString(R.string.alternate_market_link);
        // An empty alternate_market_link resource marks a build with no alternate store. Otherwise
        // the sublink is appended as is.
        return link.length() > 0 ? link + sublink : "";
    }

    /**
     * Opens the store-app link, or the web link where no app takes it.
     */
    public static void openMarketLink(Context context, String storeLink, String webLink) {
        try {
            context.startActivity(viewIntent(storeLink));
        } catch (ActivityNotFoundException e) {
            // An ActivityNotFoundException from the web link is not caught here and reaches the
            // caller.
            context.startActivity(viewIntent(webLink));
        }
    }

    private static Intent viewIntent(String link) {
        // NEW_TASK lets a non-activity context, such as the application, start the view.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
