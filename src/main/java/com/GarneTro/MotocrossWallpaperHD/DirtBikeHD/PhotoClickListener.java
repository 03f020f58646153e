/*
 * Callback that receives the index of the photo a user selected.
 */
package com.GarneTro.MotocrossWallpaperHD.DirtBikeHD;

public interface PhotoClickListener {
    void onPhotoSelected(int index);
}
