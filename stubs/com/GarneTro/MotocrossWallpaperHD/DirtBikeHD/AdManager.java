// Stand-in for the ad network's loader: this app's ad network is "none" and no ad SDK is used, so
// no ad is loaded and the ad container is collapsed.
package com.GarneTro.MotocrossWallpaperHD.DirtBikeHD;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdManager {

    public static void loadAd(Activity activity, LinearLayout container) {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }
}
