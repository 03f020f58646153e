package com.GarneTro.MotocrossWallpaperHD.DirtBikeHD;

public final class FeatureFlags {

    // Setting a photo as wallpaper is one of this app's actions
    public static boolean isWallpaperDisabled() {
        return false;
    }
}
