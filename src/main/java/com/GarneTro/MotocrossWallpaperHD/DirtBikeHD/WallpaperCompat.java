package com.GarneTro.MotocrossWallpaperHD.DirtBikeHD;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;

// The "Set as" chooser, and the system's wallpaper picker for when no chooser activity exists
public final class WallpaperCompat {

    // Intent.createChooser has been there since the first API level
    public static boolean supportsChooser() {
        return true;
    }

    public static boolean hasCustomChooser() {
        return pickerIntent().resolveActivity(ActivityThread.currentApplication().getPackageManager()) != null;
    }

    public static void showCustomChooser(Activity activity) {
        activity.startActivity(pickerIntent());
    }

    private static Intent pickerIntent() {
        return new Intent(Intent.ACTION_SET_WALLPAPER);
    }
}
