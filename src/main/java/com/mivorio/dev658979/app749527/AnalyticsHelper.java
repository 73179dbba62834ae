/*
 * Logs Flurry analytics events and ends the Flurry session. Every method first checks
 * FlurryAgent.isSessionActive, so nothing is logged or ended without an active session. Each event
 * carries a fixed package_name parameter.
 */
package com.mivorio.dev658979.app749527;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsHelper {
    public static void trackPageView(String activityType) {
        if(FlurryAgent.isSessionActive()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("package_name", "com.mivorio.dev658979.app749527");
            // The activity_type parameter is added only for a non-null, non-empty value, so
            // trackPageView(null) and trackPageView("") log page_view with package_name alone.
            if (activityType != null && !activityType.equals("")) {
                params.put("activity_type", activityType);
            }
            FlurryAgent.logEvent("page_view", params);
        }
    }

    public static boolean isEnabled() {
        return FlurryAgent.isSessionActive();
    }

    public static void endSession() {
        if(FlurryAgent.isSessionActive()) {
            // Ends the session against MivorioApplication.getInstance() rather than a
            // caller-supplied context.
            FlurryAgent.onEndSession(MivorioApplication.getInstance());
        }
    }

    public static void trackBannerAd() {
        if(FlurryAgent.isSessionActive()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("package_name", "com.mivorio.dev658979.app749527");
            FlurryAgent.logEvent("banner_ad", params);
        }
    }
}
