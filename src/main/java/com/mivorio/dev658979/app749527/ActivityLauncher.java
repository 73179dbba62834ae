/*
 * Starts an activity behind the app's shared interstitial. The intent becomes a Runnable handed to
 * show, and the interstitial decides when that Runnable runs.
 */
package com.mivorio.dev658979.app749527;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher {
    private ActivityLauncher() {
    }

    /**
     * Starts the intent as the interstitial's pending action.
     */
    static void start(final Activity activity, final Intent intent) {
        // getInterstitial creates the shared helper on first use, so this works even on a screen
        // that never called loadAds.
        AdLoader.getInterstitial(activity).show(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
