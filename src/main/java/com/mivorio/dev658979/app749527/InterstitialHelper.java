/*
 * Backs InterstitialHelperBase with an InterstitialAd built on the given context. The ad counts as
 * ready only while the helper is enabled and the ad is loaded. It may load only while enabled and
 * not yet loaded, and it is never shown to an activity that is finishing.
 */
package com.mivorio.dev658979.app749527;

import android.app.Activity;
import android.content.Context;

import adservice.InterstitialAd;

/**
 * The app's interstitial: its pending action runs when the ad closes or fails, or at once when
 * no ad is ready.
 */
final class InterstitialHelper extends InterstitialHelperBase {
    private final InterstitialAd ad;

    InterstitialHelper(Context context) {
        ad = new InterstitialAd(context);
    }

    @Override
    protected int getState() {
        // The base class reads this value, so the pending action runs when the ad closes or when
        // it fails.
        return InterstitialState.RUN_ON_CLOSE_OR_FAIL;
    }

    @Override
    protected boolean canLoad() {
        return enabled && !ad.isLoaded();
    }

    @Override
    protected boolean isReady() {
        return enabled && ad.isLoaded();
    }

    @Override
    protected boolean canShowAd(Activity activity) {
        return isReady() && !activity.isFinishing();
    }

    @Override
    protected void load() {
        ad.load();
    }
}
