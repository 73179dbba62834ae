/*
 * Names where a banner goes; AdLoader passes the constant's name to BannerAd.
 */
package com.mivorio.dev658979.app749527;

public final class AdSettings {
    private AdSettings() {
    }

    public enum Placement {
        CONTENT
    }
}
