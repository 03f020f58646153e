/*
 * Opens one full-size photo chosen by position. onCreate sets the layout and title through
 * initContent, reads the position from the intent, builds the asset path from the photo file list,
 * and asks the shared ImageLoader for that path. A cached image is shown at once. Otherwise the
 * loader runs an ImageLoadTask that fills the view later, matched by the path stored as the view's
 * tag.
 */
package com.GarneTro.MotocrossWallpaperHD.DirtBikeHD;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

// Shows the full photo at the "index_position" that the gallery's tap hands on
public class Gallery219670_Content extends AndromoActivity {

    private static AndromoActivity.AdSettings andromoHelper = new AndromoActivity.AdSettings();

    @Override
    protected final boolean isAdEnabled() {
        // With the network fixed at "none", AdSettings.isEnabled returns false, so ads stay off on
        // this screen.
        return andromoHelper.isEnabled(this, "none");
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery219670_activity_title);
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_content_main);
    }

    @Override
    protected final boolean isActionBarVisible() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent();
        ImageView photo = findViewById(R.id.photo);
        // A missing extra gives 0, the first photo.
        int index = getIntent().getIntExtra("index_position", 0);
        // The same assets folder that Gallery219670.getPhotoPath uses
        String imagePath = "Gallery219670/gallery_0/" + getResources().getStringArray(R.array.Gallery219670_photo_files)[index];
        // Set before loading so that the task's main-thread tag check finds this path.
        photo.setTag(imagePath);
        // Returns null on a cache miss after queuing the decode, so the photo may appear only
        // later.
        BitmapDrawable bitmap_drawable = ImageLoader.getInstance(this).loadImage(imagePath, new ImageLoadTask(photo, imagePath));
        if (bitmap_drawable != null)
            photo.setImageDrawable(bitmap_drawable);
    }
}
