package com.GarneTro.MotocrossWallpaperHD.DirtBikeHD;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ContextMenu;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Gallery219670Test {
    private Gallery219670 gallery;
    private RecyclerView grid;

    @Before
    public void openGallery() {
        gallery = Robolectric.buildActivity(Gallery219670.class).setup().get();
        grid = gallery.findViewById(R.id.recycler);
    }

    @Test
    public void gridShowsEachThumbnail() throws Exception {
        String[] thumbnails = gallery.getResources().getStringArray(R.array.Gallery219670_photo_index_files);
        assertEquals(thumbnails.length, grid.getChildCount());
        ImageView thumbnail = grid.getChildAt(1).findViewById(R.id.thumbnail);
        Bitmap shown = TestImages.awaitBitmap(thumbnail);
        assertTrue(shown.sameAs(TestImages.decodeAsset(gallery, "Gallery219670/gallery_0/" + thumbnails[1])));
    }

    @Test
    public void tapOpensThePhotoAtThatPosition() throws Exception {
        grid.getChildAt(2).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery219670_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));

        Gallery219670_Content content = Robolectric.buildActivity(Gallery219670_Content.class, started).setup().get();
        Bitmap shown = TestImages.awaitBitmap(content.findViewById(R.id.photo));
        String photo = gallery.getResources().getStringArray(R.array.Gallery219670_photo_files)[2];
        assertTrue(shown.sameAs(TestImages.decodeAsset(gallery, "Gallery219670/gallery_0/" + photo)));
    }

    @Test
    public void shareStreamsThePressedPhotoThroughTheProvider() throws Exception {
        ContextMenu menu = new ContextMenuBuilder(gallery);
        grid.getChildAt(1).createContextMenu(menu);
        assertEquals(2, menu.size());
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals(3, menu.getItem(1).getGroupId());
        assertEquals(1, menu.getItem(0).getItemId());
        assertEquals(1, menu.getItem(1).getItemId());

        gallery.onContextItemSelected(menu.getItem(1));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        String photo = "Gallery219670/gallery_0/" + gallery.getResources().getStringArray(R.array.Gallery219670_photo_files)[1];
        try (InputStream shared = gallery.getContentResolver().openInputStream(stream);
             InputStream asset = gallery.getAssets().open(photo)) {
            assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
        }
    }

    @Test(expected = FileNotFoundException.class)
    public void providerRefusesAPathThatNamesNoAsset() throws Exception {
        gallery.getContentResolver().openInputStream(
                Uri.parse("content://com.GarneTro.MotocrossWallpaperHD.DirtBikeHD.provider.FileAssetProvider/Gallery219670/gallery_0/none.jpg"));
    }
}
