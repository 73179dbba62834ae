/*
 * Int codes for when a pending action runs. The table in AnalyticsAndAdsTest traces each code
 * through show, close and fail.
 */
package com.mivorio.dev658979.app749527;

/**
 * When an interstitial's pending action runs; InterstitialHelperBase.getState answers one.
 */
public final class InterstitialState {
    public static final int RUN_IMMEDIATELY = 0;
    public static final int RUN_AFTER_SHOW = 1;
    public static final int RUN_ON_CLOSE = 2;
    public static final int RUN_ON_CLOSE_OR_FAIL = 3;

    private InterstitialState() {
    }
}
