/*
 * Stand-in for the analytics agent's session listener (obfuscated name com.flurry.android.b).
 */
package com.flurry.android;

public interface b {
    /** Runs when a session starts. */
    void a();
}
