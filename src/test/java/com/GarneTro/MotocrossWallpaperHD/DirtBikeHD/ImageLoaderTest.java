/*
 * Checks that ImageLoadTask caches every decoded asset but shows it only in a view whose tag still
 * names that path. The task runs directly on the test thread, and idling the main looper then
 * delivers its posted update.
 */
package com.GarneTro.MotocrossWallpaperHD.DirtBikeHD;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private static final String FIRST = "Gallery219670/gallery_0/photo_1_thumb.jpg";
    private static final String SECOND = "Gallery219670/gallery_0/photo_2_thumb.jpg";

    @Test
    public void recycledViewTakesOnlyThePathItsTagWaitsFor() {
        Context context = RuntimeEnvironment.getApplication();
        ImageView view = new ImageView(context);
        view.setTag(SECOND);
        // The tag says SECOND, so FIRST is cached but not shown.
        new ImageLoadTask(view, FIRST).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getDrawable());
        // A null task works here only because a cache hit never reaches executor.execute.
        assertNotNull(ImageLoader.getInstance(context).loadImage(FIRST, null));

        // The matching path now sets the drawable.
        new ImageLoadTask(view, SECOND).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(view.getDrawable());
    }
}
