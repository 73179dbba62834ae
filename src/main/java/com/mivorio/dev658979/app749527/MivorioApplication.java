package com.mivorio.dev658979.app749527;

import android.app.Application;

/**
 * The app's Application: starts the analytics session and gives static helpers the running
 * instance.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.flurry.android.a.a(this, new AppLaunchListener());
    }
}
