package com.mivorio.dev680484.app745432;

import android.app.Activity;
import android.content.Intent;

/**
 * Device-specific ways of setting a wallpaper. This build knows of no chooser below API 9 and no
 * outside fallback, so the screens' own setStream path is the fallback.
 */
final class WallpaperSupport {

    private WallpaperSupport() {
    }

    static boolean isChooserSupported() {
        return false;
    }

    static boolean hasFallback() {
        return false;
    }

    /** Opens the system's wallpaper picker, for a build that offers it as the fallback. */
    static void showFallback(Activity activity) {
        // startActivity throws ActivityNotFoundException when no app handles this action.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
