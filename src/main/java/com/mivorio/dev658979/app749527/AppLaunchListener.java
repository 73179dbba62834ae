package com.mivorio.dev658979.app749527;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchListener implements com.flurry.android.b {
    AppLaunchListener() {}

    @Override
    public final void a() {
        // Sets package_name once by itself, then sends it again inside the app_launch event.
        com.flurry.android.a.a("package_name", "com.mivorio.dev658979.app749527");
        Map<String, String> params = new HashMap<String, String>();
        params.put("package_name", "com.mivorio.dev658979.app749527");
        com.flurry.android.a.a("app_launch", params);
    }
}
