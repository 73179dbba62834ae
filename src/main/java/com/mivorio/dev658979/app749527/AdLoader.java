/*
 * Keeps one interstitial helper for the whole process and puts banners into a screen's ad layout.
 * loadAds is the per-screen entry: it adds a CONTENT banner, makes sure the interstitial exists,
 * then asks it to load. onInterstitialDone can repeat that load later, and it only acts once the
 * helper exists.
 */
package com.mivorio.dev658979.app749527;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import adservice.BannerAd;

/**
 * Puts banners into a screen's ad layout and holds the app's interstitial.
 */
public final class AdLoader {
    private static InterstitialHelperBase interstitial;

    private AdLoader() {
    }

    static InterstitialHelperBase getInterstitial(Context context) {
        if (interstitial == null) {
            // Built on the application context, because the static field outlives every activity
            // that asks for it.
            interstitial = new InterstitialHelper(context.getApplicationContext());
        }
        return interstitial;
    }

    public static void loadAds(Activity activity, LinearLayout adLayout) {
        loadBanner(activity, adLayout, AdSettings.Placement.CONTENT);
        // This must come before onInterstitialDone, which does nothing while the field is still
        // null.
        getInterstitial(activity);
        onInterstitialDone();
    }

    public static void loadBanner(Activity activity, LinearLayout adLayout, AdSettings.Placement placement) {
        // A screen with no ad layout gets no banner and no banner_ad event.
        if (adLayout == null) {
            return;
        }
        // BannerAd receives the placement as its enum name, so CONTENT arrives as the string
        // "CONTENT".
        adLayout.addView(new BannerAd(activity, placement.name()));
        AnalyticsHelper.trackBannerAd();
    }

    /**
     * Gets the next interstitial ready.
     */
    public static void onInterstitialDone() {
        if (interstitial != null && interstitial.canLoad()) {
            interstitial.load();
        }
    }
}
