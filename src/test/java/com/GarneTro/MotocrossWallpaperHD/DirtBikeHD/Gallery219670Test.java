/*
 * Robolectric tests that drive the real gallery activity, opened fresh before each test. They
 * check that thumbnails load in the grid, that a tap starts the photo screen at that index, that
 * the long-press menu shares through FileAssetProvider, and that it sets wallpaper through a
 * storage copy, the permission flow, the system picker or WallpaperManager. Image checks wait for
 * the background loader through TestImages.awaitBitmap and compare pixels against assets decoded
 * directly.
 */
package com.GarneTro.MotocrossWallpaperHD.DirtBikeHD;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Native graphics mode gives decoded bitmaps real pixel data, so sameAs compares actual image
 * content.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Gallery219670Test {
    private Gallery219670 gallery;
    private RecyclerView grid;

    @Before
    public void openGallery() {
        // setup() carries the activity through create, start and resume and makes it visible, so
        // the grid has laid out its cells before any test reads them.
        gallery = Robolectric.buildActivity(Gallery219670.class).setup().get();
        grid = gallery.findViewById(R.id.recycler);
    }

    @Test
    public void gridShowsEachThumbnail() throws Exception {
        String[] thumbnails = gallery.getResources().getStringArray(R.array.Gallery219670_photo_index_files);
        // RecyclerView creates children only for laid-out cells, so this holds only while every
        // cell fits on the test screen.
        assertEquals(thumbnails.length, grid.getChildCount());
        ImageView thumbnail = grid.getChildAt(1).findViewById(R.id.thumbnail);
        // Waits for the background decode, then compares pixels rather than drawable objects.
        Bitmap shown = TestImages.awaitBitmap(thumbnail);
        assertTrue(shown.sameAs(TestImages.decodeAsset(gallery, "Gallery219670/gallery_0/" + thumbnails[1])));
    }

    @Test
    public void tapOpensThePhotoAtThatPosition() throws Exception {
        // Position 2 is the third cell, so the started intent must carry index 2.
        grid.getChildAt(2).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery219670_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));

        // Builds the photo screen from the exact intent the gallery started, as the system would.
        Gallery219670_Content content = Robolectric.buildActivity(Gallery219670_Content.class, started).setup().get();
        Bitmap shown = TestImages.awaitBitmap(content.findViewById(R.id.photo));
        assertTrue(shown.sameAs(TestImages.decodeAsset(gallery, photoPath(2))));
    }

    @Test
    public void shareStreamsThePressedPhotoThroughTheProvider() throws Exception {
        ContextMenu menu = longPress(1);
        // Two items, wallpaper first and share second, told apart by group ids 1 and 3 while both
        // use item id 1.
        assertEquals(2, menu.size());
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals(3, menu.getItem(1).getGroupId());
        assertEquals(1, menu.getItem(0).getItemId());
        assertEquals(1, menu.getItem(1).getItemId());

        // The started activity is a chooser whose EXTRA_INTENT holds the SEND intent.
        gallery.onContextItemSelected(menu.getItem(1));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Bytes read back through the provider URI must equal the asset's bytes, which shows that
        // openAssetFile maps the URI path onto the assets folder.
        try (InputStream shared = gallery.getContentResolver().openInputStream(stream);
             InputStream asset = gallery.getAssets().open(photoPath(1))) {
            assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
        }
    }

    @Test(expected = FileNotFoundException.class)
    public void providerRefusesAPathThatNamesNoAsset() throws Exception {
        // The authority is the provider's class name. none.jpg names no asset, so openFd's
        // IOException reaches the caller as FileNotFoundException.
        gallery.getContentResolver().openInputStream(
                Uri.parse("content://com.GarneTro.MotocrossWallpaperHD.DirtBikeHD.provider.FileAssetProvider/Gallery219670/gallery_0/none.jpg"));
    }

    @Test
    public void wallpaperWithPermissionCopiesThePhotoForTheSetAsChooser() throws Exception {
        // Granted up front so the wallpaper item copies the photo at once instead of asking for
        // permission.
        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Copies land in this subfolder of the public Pictures directory.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Motocross Wallpaper HD");
        byte[] photo;
        try (InputStream asset = gallery.getAssets().open(photoPath(2))) {
            photo = asset.readAllBytes();
        }
        // Two rounds on the same photo, where the second copy gets a numbered name instead of
        // overwriting the first.
        for (String copy : new String[]{"wallpaper.jpg", "wallpaper1.jpg"}) {
            gallery.onContextItemSelected(longPress(2).getItem(0));
            assertArrayEquals(photo, Files.readAllBytes(new File(folder, copy).toPath()));
            // The chooser wraps an ATTACH_DATA intent that points at a MediaStore image entry,
            // which must read back as the same bytes.
            Intent attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            assertEquals("image/*", attach.getType());
            assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
            try (InputStream shared = gallery.getContentResolver().openInputStream(attach.getData())) {
                assertArrayEquals(photo, shared.readAllBytes());
            }
        }
    }

    @Test
    public void wallpaperAsksForStoragePermissionFirst() {
        // Without the permission, the wallpaper item requests it with request code 2.
        gallery.onContextItemSelected(longPress(0).getItem(0));
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        // Cleared so that the null check below reflects only the denied answer.
        shadowOf(gallery).clearNextStartedActivities();
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A denial starts nothing. A later grant resumes the wallpaper action and opens the
        // chooser.
        gallery.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(gallery).getNextStartedActivity());
        gallery.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());

        // When a rationale is wanted, the next attempt shows an explanation dialog instead of
        // asking again at once.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[0], true);
        ShadowActivity.PermissionsRequest earlier = shadowOf(gallery).getLastRequestedPermission();
        gallery.onContextItemSelected(longPress(1).getItem(0));
        // The same request object means that no new permission request was made before the dialog.
        assertSame(earlier, shadowOf(gallery).getLastRequestedPermission());
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(gallery.getString(R.string.file_save_permission_request), shadowOf(rationale).getMessage().toString());
        // Confirming the dialog issues the request, and idling runs anything the click posted
        // before the check.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(earlier, shadowOf(gallery).getLastRequestedPermission());
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void wallpaperWithoutChooserGoesToThePickerElseIntoWallpaperManager() throws Exception {
        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With checkActivities on, startActivity fails for intents that no activity resolves, so
        // the resolution check in WallpaperCompat matters.
        shadowOf(gallery.getApplication()).checkActivities(true);
        ComponentName picker = new ComponentName("system.picker", "system.picker.Picker");
        shadowOf(gallery.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter setWallpaper = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        // resolveActivity matches only activities with the default category, so the fake picker's
        // filter needs it.
        setWallpaper.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(gallery.getPackageManager()).addIntentFilterForActivity(picker, setWallpaper);
        // With a picker registered, the picker is launched and no wallpaper bitmap is set.
        gallery.onContextItemSelected(longPress(0).getItem(0));
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
        assertNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Without the picker, the photo goes straight to WallpaperManager, so its bitmap must
        // equal the decoded asset.
        shadowOf(gallery.getPackageManager()).removeActivity(picker);
        gallery.onContextItemSelected(longPress(0).getItem(0));
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertTrue(wallpaper.sameAs(TestImages.decodeAsset(gallery, photoPath(0))));

        // Two change broadcasts must yield one success toast.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the cell's real context menu as a long press would, without touch events.
     */
    private ContextMenu longPress(int position) {
        ContextMenu menu = new ContextMenuBuilder(gallery);
        grid.getChildAt(position).createContextMenu(menu);
        return menu;
    }

    /**
     * The same folder and file list that the photo screen uses.
     */
    private String photoPath(int position) {
        return "Gallery219670/gallery_0/" + gallery.getResources().getStringArray(R.array.Gallery219670_photo_files)[position];
    }
}
