/*
 * Runs on the loader's pool thread. It decodes one asset into a bitmap, stores it in the shared
 * ImageLoader cache, then posts to the main thread to show it only if the view's tag still names
 * this path. A read error is logged and a null decode is dropped, so in both cases nothing is
 * cached or shown.
 */
package com.GarneTro.MotocrossWallpaperHD.DirtBikeHD;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

// Decodes one asset into the loader's cache and shows it in the view that still waits for it
public class ImageLoadTask implements Runnable {
    private final ImageView view;
    private final String assetPath;

    public ImageLoadTask(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    @Override
    public void run() {
        Resources resources = view.getResources();
        Bitmap bitmap;
        // Try-with-resources closes the asset stream on every exit, including the IOException
        // return.
        try (InputStream in = resources.getAssets().open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w("ImageLoadTask", "Can't read " + assetPath, e);
            return;
        }
        if (bitmap == null)
            return;
        final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        // Cached before posting, so a later loadImage for this path returns it without decoding
        // again.
        ImageLoader.getInstance(view.getContext()).putImage(assetPath, drawable);
        // Views may be changed only on the main thread, hence the post instead of setting the
        // drawable here.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A recycled view may wait for another path by now
                if (assetPath.equals(view.getTag()))
                    view.setImageDrawable(drawable);
            }
        });
    }
}
