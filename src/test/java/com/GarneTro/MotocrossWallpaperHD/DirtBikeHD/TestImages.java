/*
 * Test helpers. awaitBitmap polls the view while idling the main looper, since the decode runs on
 * the loader's threads and only its posted update sets the drawable. decodeAsset reads the same
 * asset directly as a reference.
 */
package com.GarneTro.MotocrossWallpaperHD.DirtBikeHD;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

final class TestImages {

    // Runs the main looper until the loader's background task has shown a bitmap in the view
    static Bitmap awaitBitmap(ImageView view) throws InterruptedException {
        // 500 rounds with a 10 ms sleep give the decode about five seconds before the test fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (view.getDrawable() instanceof BitmapDrawable)
                return ((BitmapDrawable) view.getDrawable()).getBitmap();
            Thread.sleep(10);
        }
        fail("no bitmap was shown");
        // Never reached because fail throws, but the method still needs a return.
        return null;
    }

    static Bitmap decodeAsset(Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
