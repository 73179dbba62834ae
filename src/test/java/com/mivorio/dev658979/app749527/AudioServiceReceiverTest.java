/*
 * Sends broadcasts through the application and checks how the static awaitingItem and lastItem
 * fields of InterstitialHelperBase react. A "Playing" state leaves both untouched, the first
 * "Paused" ends the wait, and a "Paused" after that leaves lastItem as it is.
 */
package com.mivorio.dev658979.app749527;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioServiceReceiverTest {
    private static void send(String state) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("").putExtra("", state));
        // Broadcasts are delivered on the main looper, so idling runs the receiver before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstPausedBroadcastEndsTheWait() {
        AudioItem kept = new AudioItem();
        // These fields are static and shared by every test, so the starting state is set here
        // explicitly.
        InterstitialHelperBase.lastItem = kept;
        InterstitialHelperBase.awaitingItem = true;
        send("Playing");
        assertTrue(InterstitialHelperBase.awaitingItem);
        assertSame(kept, InterstitialHelperBase.lastItem);

        send("Paused");
        assertFalse(InterstitialHelperBase.awaitingItem);

        // lastItem is set again so the final assertSame shows that a Paused arriving with no wait
        // in progress leaves it alone.
        InterstitialHelperBase.lastItem = kept;
        send("Paused");
        assertFalse(InterstitialHelperBase.awaitingItem);
        assertSame(kept, InterstitialHelperBase.lastItem);
    }
}
