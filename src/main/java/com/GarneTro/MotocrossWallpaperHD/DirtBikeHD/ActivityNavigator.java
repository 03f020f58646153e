/*
 * Starts the given intent from the given activity, adding no flags or checks.
 */
package com.GarneTro.MotocrossWallpaperHD.DirtBikeHD;

import android.app.Activity;
import android.content.Intent;

public final class ActivityNavigator {

    public static void start(Activity from, Intent intent) {
        from.startActivity(intent);
    }
}
