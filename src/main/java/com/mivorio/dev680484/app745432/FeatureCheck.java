package com.mivorio.dev680484.app745432;

/** The features that a build may turn off. */
final class FeatureCheck {

    private FeatureCheck() {
    }

    /** This build offers set-as-wallpaper. */
    static boolean isWallpaperDisabled() {
        // Fixed for the build; no setting is read here.
        return false;
    }
}
