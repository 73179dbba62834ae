package com.mivorio.dev658979.app749527;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsHelper {
    public static void trackPageView(String activityType) {
        // Every call is skipped unless the same check isEnabled returns is true.
        if(com.flurry.android.a.a()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("package_name", "com.mivorio.dev658979.app749527");
            // A null or empty type is left out, so the event then carries only package_name.
            if (activityType != null && !activityType.equals("")) {
                params.put("activity_type", activityType);
            }
            com.flurry.android.a.a("page_view", params);
        }
    }

    public static boolean isEnabled() {
        return com.flurry.android.a.a();
    }

    public static void endSession() {
        if(com.flurry.android.a.a()) {
            com.flurry.android.a.b();
        }
    }

    public static void trackBannerAd() {
        if(com.flurry.android.a.a()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("package_name", "com.mivorio.dev658979.app749527");
            com.flurry.android.a.a("banner_ad", params);
        }
    }
}
