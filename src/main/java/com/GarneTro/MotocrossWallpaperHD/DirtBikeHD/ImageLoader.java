package com.GarneTro.MotocrossWallpaperHD.DirtBikeHD;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Keeps the app's decoded images by asset path and decodes the missing ones off the main thread
public class ImageLoader {
    private static ImageLoader instance;

    private final Context appContext;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String path, BitmapDrawable drawable) {
                    return drawable.getBitmap().getByteCount();
                }
            };

    private ImageLoader(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized ImageLoader getInstance(Context ctx) {
        Context appContext = ctx.getApplicationContext();
        if (instance == null || instance.appContext != appContext)
            instance = new ImageLoader(appContext);
        return instance;
    }

    // Gives back the cached image, or null after starting the task that decodes it
    public BitmapDrawable loadImage(String assetPath, ImageLoadTask task) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached == null)
            executor.execute(task);
        return cached;
    }

    void putImage(String assetPath, BitmapDrawable drawable) {
        cache.put(assetPath, drawable);
    }
}
