/*
 * Flurry listener that runs whenever a session starts. It tags the session with the package name
 * and logs an app_launch event carrying the same value.
 */
package com.mivorio.dev658979.app749527;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchListener implements FlurryAgentListener {
    AppLaunchListener() {}

    @Override
    public final void onSessionStarted() {
        FlurryAgent.addSessionProperty("package_name", "com.mivorio.dev658979.app749527");
        Map<String, String> params = new HashMap<String, String>();
        params.put("package_name", "com.mivorio.dev658979.app749527");
        FlurryAgent.logEvent("app_launch", params);
    }
}
