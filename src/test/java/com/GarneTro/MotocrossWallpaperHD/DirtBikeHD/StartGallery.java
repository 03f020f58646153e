/*
 * Waits on each grid cell in turn so that the visible thumbnails are decoded before drawing. It
 * then renders the decor view into an ARGB_8888 bitmap and writes that bitmap as a lossless PNG
 * under target. Native graphics mode gives the drawing real pixels.
 */
package com.GarneTro.MotocrossWallpaperHD.DirtBikeHD;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

// Starts the gallery as Android does, lets the thumbnails load and saves the window as a PNG.
// Kept out of the default test run: mvn test -Dtest=StartGallery
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGallery {

    @Test
    public void start() throws Exception {
        Gallery219670 gallery = Robolectric.buildActivity(Gallery219670.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Only laid-out cells are children, so thumbnails of off-screen cells are not waited for.
        for (int i = 0; i < grid.getChildCount(); i++)
            TestImages.awaitBitmap(grid.getChildAt(i).findViewById(R.id.thumbnail));
        View window = gallery.getWindow().getDecorView();
        // The size comes from the decor view that setup() made visible and laid out.
        Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screenshot));
        File png = new File("target/gallery.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless and ignores the quality argument.
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
