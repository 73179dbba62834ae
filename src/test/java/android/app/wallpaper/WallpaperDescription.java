/*
 * Test-side shim: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its
 * signatures, which SDK 35's android-all lacks, so WallpaperManager fails to load without it.
 */
package android.app.wallpaper;

/**
 * Carries no members; the class only has to exist so loading can succeed.
 */
public final class WallpaperDescription {
}
