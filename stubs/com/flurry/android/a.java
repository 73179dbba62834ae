/*
 * Stand-in for the analytics agent (obfuscated name com.flurry.android.a), which is not rebuilt
 * here. It keeps whether a session runs and logs what it is given through android.util.Log.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class a {
    static final String TAG = "Analytics";
    private static boolean sessionRunning;

    private a() {
    }

    /** Starts a session, then tells the listener. */
    public static void a(Context context, b listener) {
        sessionRunning = true;
        Log.i(TAG, "session started: " + context.getPackageName());
        if (listener != null) {
            listener.a();
        }
    }

    /** Whether a session is running. */
    public static boolean a() {
        return sessionRunning;
    }

    /** Records an event with its parameters. */
    public static void a(String event, Map<String, String> params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    /** Records a session property. */
    public static void a(String name, String value) {
        Log.i(TAG, "property " + name + "=" + value);
    }

    /** Ends the session. */
    public static void b() {
        sessionRunning = false;
        Log.i(TAG, "session ended");
    }
}
