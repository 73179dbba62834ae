/*
 * Robolectric tests of analytics and ads. They read what the analytics layer logs under the
 * "Analytics" tag, check the banner views on both screens, and check the interstitial's
 * pending-action rules. Log messages are joined and matched as text, so the assertions depend on
 * the exact event format, such as "event app_launch {package_name=...}". The pending-action rules
 * run against TestHelper, a stub whose state and readiness each table row sets.
 */
package com.mivorio.dev658979.app749527;

import android.app.Activity;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import adservice.BannerAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndAdsTest {
    /**
     * Every event's braces must carry this exact key and value.
     */
    private static final String PKG = "package_name=com.mivorio.dev658979.app749527";

    private static String log(String tag) {
        // Messages are joined one per line, so a single contains or matches call searches every
        // event.
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void startRecordsAppLaunch() {
        // No setup step is needed: the application is created before each test, and its onCreate
        // starts the session that logs app_launch.
        assertTrue(log("Analytics").contains("event app_launch {" + PKG + "}"));
    }

    @Test
    public void screensRecordPageViewsUntilRootFinishes() {
        // The grid screen stays open as the root, so the content screen below has a parent to
        // return to.
        ActivityController<Gallery129628> grid = Robolectric.buildActivity(Gallery129628.class).setup();
        // (?s) lets . cross line breaks, and [^}]* keeps the match inside a single event's braces.
        assertTrue(log("Analytics").matches("(?s).*event page_view \\{[^}]*activity_type=Photo Index[^}]*}.*"));
        // Clearing the log leaves only the content screen's events for the next checks.
        ShadowLog.clear();
        Robolectric.buildActivity(Gallery129628_Content.class).setup().pause().stop().destroy();
        // [,}] requires the type to end right there, so "Photo Index" cannot satisfy this match.
        assertTrue(log("Analytics").matches("(?s).*event page_view \\{[^}]*activity_type=Photo[,}].*"));
        // The content screen finished and was destroyed, but its parent is reachable, so the
        // session must continue.
        assertFalse(log("Analytics").contains("session ended"));
        // finish comes before destroy so isFinishing is true when the root screen's onDestroy
        // runs.
        grid.get().finish();
        grid.pause().stop().destroy();
        assertTrue(log("Analytics").contains("session ended"));
        ShadowLog.clear();
        // Once the session has ended, a newly set-up screen must log no page_view.
        Robolectric.buildActivity(Gallery129628_Content.class).setup();
        assertFalse(log("Analytics").contains("page_view"));
    }

    @Test
    public void bothScreensShowBannerAndRecordIt() {
        for (Class<? extends Activity> screen : new Class[] {Gallery129628.class, Gallery129628_Content.class}) {
            ShadowLog.clear();
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            LinearLayout ads = activity.findViewById(R.id.contentAdLayout);
            // One setup must add exactly one banner to the contentAdLayout.
            assertEquals(1, ads.getChildCount());
            assertTrue(ads.getChildAt(0) instanceof BannerAd);
            assertTrue(log("Analytics").contains("event banner_ad {" + PKG + "}"));
        }
    }

    /**
     * canLoad is false so load is never triggered, and canShowAd follows ready, so each row
     * controls the helper only through these two fields.
     */
    static class TestHelper extends InterstitialHelperBase {
        int state;
        boolean ready;

        @Override protected int getState() { return state; }
        @Override protected boolean canLoad() { return false; }
        @Override protected boolean isReady() { return ready; }
        @Override protected boolean canShowAd(Activity activity) { return ready; }
        @Override protected void load() { }
    }

    @Test
    public void pendingActionRunsOnceWhenStateSays() {
        // state, ad ready, steps (S show, C onClosed, F onFailed), run count after each step
        Object[][] table = {
                {InterstitialState.RUN_IMMEDIATELY, true, "SCF", "111"},
                {InterstitialState.RUN_IMMEDIATELY, false, "SCF", "111"},
                {InterstitialState.RUN_AFTER_SHOW, true, "SCF", "111"},
                {InterstitialState.RUN_ON_CLOSE, true, "SFCC", "0011"},
                {InterstitialState.RUN_ON_CLOSE, false, "SCF", "111"},
                {InterstitialState.RUN_ON_CLOSE_OR_FAIL, true, "SFCF", "0111"},
                {InterstitialState.RUN_ON_CLOSE_OR_FAIL, true, "SCF", "011"},
        };
        // For example, row RUN_ON_CLOSE, ready, "SFCC" gives "0011": show and fail run nothing,
        // the first close runs the action, and the second close does not run it again.
        for (Object[] row : table) {
            TestHelper helper = new TestHelper();
            helper.state = (Integer) row[0];
            helper.ready = (Boolean) row[1];
            // A one-element array, because the lambda cannot change a local int.
            final int[] runs = {0};
            StringBuilder counts = new StringBuilder();
            for (char step : ((String) row[2]).toCharArray()) {
                if (step == 'S') {
                    // show must return whether the ad was shown, which here equals ready.
                    assertEquals(helper.ready, helper.show(() -> runs[0]++));
                } else if (step == 'C') {
                    helper.onClosed();
                } else {
                    helper.onFailed();
                }
                counts.append(runs[0]);
            }
            // The message names the row, so a failure shows which state and step sequence went
            // wrong.
            assertEquals("state " + row[0] + " ready " + row[1] + " " + row[2], row[3], counts.toString());
        }
    }
}
