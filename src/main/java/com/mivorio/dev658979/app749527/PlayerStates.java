/*
 * Holds PlaybackState, the four states: stopped, preparing, playing, paused.
 */
package com.mivorio.dev658979.app749527;

public final class PlayerStates {
    enum PlaybackState {
        Stopped,
        Preparing,
        Playing,
        Paused,
    }
}
