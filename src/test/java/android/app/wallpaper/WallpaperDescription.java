// For the tests only: Robolectric's ShadowWallpaperManager names this Android 16 class in a method,
// and SDK 35's android-all lacks it, so WallpaperManager could not load in the host without it.
package android.app.wallpaper;

/**
 * Empty on purpose: only the name must resolve for the shadow to load.
 */
public final class WallpaperDescription {
}
