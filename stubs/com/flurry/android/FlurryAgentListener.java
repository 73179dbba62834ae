/*
 * Stand-in for the Flurry analytics agent's session listener.
 */
package com.flurry.android;

public interface FlurryAgentListener {
    /** Runs when a session starts. */
    void onSessionStarted();
}
