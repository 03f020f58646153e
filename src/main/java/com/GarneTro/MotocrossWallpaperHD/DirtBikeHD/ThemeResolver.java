package com.GarneTro.MotocrossWallpaperHD.DirtBikeHD;

import android.content.Context;

public final class ThemeResolver {

    // The app has one theme, so every screen uses index 0
    public static int getThemeIndex(Context context) {
        return 0;
    }
}
