/*
 * Base for interstitial ad helpers that run a caller's follow-up action at a point chosen by the
 * subclass's getState. show runs the action at once, after the show, or not at all, leaving it for
 * onClosed or onFailed to run. Every outcome reports AdLoader.onInterstitialDone. A nested
 * receiver copies a parcelable item into shared static fields when a matching playback broadcast
 * arrives.
 */
package com.mivorio.dev658979.app749527;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    boolean enabled = true;
    static Context appContext;
    /**
     * Static fields shared by all helper instances; the receiver writes awaitingItem and lastItem.
     */
    static AudioServiceReceiver serviceReceiver;
    static boolean awaitingItem;
    static AudioItem lastItem;
    private Runnable pendingAction;

    /**
     * The action is cleared after it runs, so it runs at most once however many callbacks fire.
     */
    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    protected abstract int getState();

    protected abstract boolean canLoad();

    protected abstract boolean isReady();

    protected abstract boolean canShowAd(Activity activity);

    protected abstract void load();

    /**
     * With RUN_IMMEDIATELY the action runs before readiness is checked. If the ad is not ready, or
     * the state is RUN_AFTER_SHOW, any action still held runs now. In the other states, with the
     * ad ready, the action waits for onClosed or onFailed. The return value tells the caller
     * whether the ad was ready.
     */
    public final boolean show(Runnable pendingAction) {
        this.pendingAction = pendingAction;
        if (this.getState() == InterstitialState.RUN_IMMEDIATELY) {
            this.runPendingAction();
            AdLoader.onInterstitialDone();
        }

        boolean ready = this.isReady();
        if (!ready || this.getState() == InterstitialState.RUN_AFTER_SHOW) {
            this.runPendingAction();
            AdLoader.onInterstitialDone();
        }

        return ready;
    }

    protected final void onClosed() {
        // Only the two on-close states run the held action here, but completion is always
        // reported.
        if (this.getState() == InterstitialState.RUN_ON_CLOSE || this.getState() == InterstitialState.RUN_ON_CLOSE_OR_FAIL) {
            this.runPendingAction();
        }

        AdLoader.onInterstitialDone();
    }

    protected final void onFailed() {
        // A failure runs the held action only in RUN_ON_CLOSE_OR_FAIL; with RUN_ON_CLOSE the
        // action is kept.
        if (this.getState() == InterstitialState.RUN_ON_CLOSE_OR_FAIL) {
            this.runPendingAction();
        }

        AdLoader.onInterstitialDone();
    }

    protected void onDismissed() {
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        public AudioServiceReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String stateName = intent.getStringExtra("");
                switch (PlayerStates.PlaybackState.valueOf(stateName)) {
                    case Paused:
                        // Takes the item only while awaitingItem is set, then clears the flag, so
                        // only the first paused broadcast after a request is stored.
                        if (InterstitialHelperBase.awaitingItem) {
                            InterstitialHelperBase.lastItem = intent.getParcelableExtra("");
                            InterstitialHelperBase.awaitingItem = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
