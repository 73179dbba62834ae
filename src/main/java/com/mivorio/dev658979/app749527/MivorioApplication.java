/*
 * Puts itself in a static field during onCreate, so getInstance works from anywhere afterwards and
 * returns null before then. It also starts the analytics session.
 */
package com.mivorio.dev658979.app749527;

import android.app.Application;

import com.flurry.android.FlurryAgent;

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
        // The listener is registered before the session starts, so it is in place when the session
        // begins.
        FlurryAgent.registerListener(new AppLaunchListener());
        FlurryAgent.onStartSession(this);
    }
}
