package com.GarneTro.MotocrossWallpaperHD.DirtBikeHD;

import android.app.Activity;
import android.content.Context;

public abstract class AndromoActivity extends Activity {

    protected abstract boolean isAdEnabled();

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract String getScreenName();

    protected abstract void setContentLayout();

    protected abstract boolean isActionBarVisible();

    public void refreshAdLayout() {
    }

    // Sets the screen's layout and title, and hides the action bar where the screen asks for it
    protected void initContent() {
        setContentLayout();
        setTitle(getActivityTitle());
        if (!isActionBarVisible())
            getActionBar().hide();
    }

    public static class AdSettings {

        // Ads are on only when a real ad network is named; "none" turns them off
        public boolean isEnabled(Context context, String network) {
            return network != null && !network.isEmpty() && !"none".equals(network);
        }
    }
}
