/*
 * Stand-in for the Flurry analytics agent, which is not rebuilt here. It keeps whether a session
 * runs and logs what it is given through android.util.Log.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    static final String TAG = "Analytics";
    private static boolean sessionRunning;
    private static FlurryAgentListener listener;

    private FlurryAgent() {
    }

    /** Keeps the listener told when a session starts. */
    public static void registerListener(FlurryAgentListener sessionListener) {
        listener = sessionListener;
    }

    /** Starts a session, then tells the listener. */
    public static void onStartSession(Context context) {
        sessionRunning = true;
        Log.i(TAG, "session started: " + context.getPackageName());
        if (listener != null) {
            listener.onSessionStarted();
        }
    }

    /** Whether a session is running. */
    public static boolean isSessionActive() {
        return sessionRunning;
    }

    /** Records an event with its parameters. */
    public static void logEvent(String event, Map<String, String> params) {
        // This stub only writes the event to the log, whereas Flurry's agent records it for its
        // analytics service.
        Log.i(TAG, "event " + event + " " + params);
    }

    /** Records a session property. */
    public static void addSessionProperty(String name, String value) {
        Log.i(TAG, "property " + name + "=" + value);
    }

    /** Ends the session. */
    public static void onEndSession(Context context) {
        sessionRunning = false;
        Log.i(TAG, "session ended");
    }
}
