/*
 * Shows the bundled photos as a grid of square thumbnails, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or share it. The adapter's
 * holders report taps to onPhotoSelected and tag each context-menu item with the photo's adapter
 * position, which onContextItemSelected reads back. Setting a wallpaper runs from the menu,
 * through a storage permission check, to applyWallpaper. On very old platforms that streams the
 * asset straight into WallpaperManager; otherwise openWallpaperChooser copies the asset into the
 * public Pictures folder, finds or creates its MediaStore entry and opens a "set as" chooser. The
 * wallpaperPending flag, shared with the broadcast receiver that onCreate registers and onDestroy
 * unregisters, decides whether a success toast appears when the system reports a wallpaper change.
 */
package com.GarneTro.MotocrossWallpaperHD.DirtBikeHD;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements PhotoClickListener so the thumbnail holders can send taps back to onPhotoSelected
 * without holding the activity type.
 */
public class Gallery219670 extends AndromoActivity implements PhotoClickListener {
    ThumbnailAdapter photoAdapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Set to 2 before a permission request; onRequestPermissionsResult only acts on request code
     * 2, so the two must stay equal.
     */
    int storageRequestCode;
    /**
     * Adapter position of the photo chosen for wallpaper, kept because the permission result
     * arrives later in a separate callback.
     */
    private int pendingItemId;
    /**
     * -1 means the theme has not been resolved yet; onCreate fills it only in that case.
     */
    int themeIndex = -1;
    private int selectedIndex = -1;
    /**
     * True only between this activity's own WallpaperManager.setStream call and the next
     * wallpaper-changed broadcast, so wallpaper changes made elsewhere produce no toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Created with the activity; it must be registered and unregistered exactly once, which
     * onCreate and onDestroy do.
     */
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangeReceiver();
    /**
     * Thumbnail side in pixels and grid column count; both are computed in onCreate from the
     * display size.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 0 gives a single-column list, 1 a grid with spacing; any other value falls back to the list.
     */
    private int layoutType = 1;

    @Override
    protected final boolean isAdEnabled() {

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

    /**
     * Read once when the class loads. Every wallpaper path and the wallpaper menu entry check it,
     * so a disabled flag turns the whole feature off.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();

    /**
     * Together with wallpaperEnabled, decides whether thumbnails get a context menu at all.
     */
    private static boolean shareEnabled = true;


    private static AndromoActivity.AdSettings andromoHelper = new AndromoActivity.AdSettings();


    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final void setContentLayout() {

        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before any wallpaper can be set, so the success broadcast for a set started
        // from this screen is never missed.
        registerReceiver(wallpaperChangedReceiver, filter);
        if (themeIndex == -1) {
            themeIndex = ThemeResolver.getThemeIndex(this);
        }
        initContent();
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Square thumbnails sized so that at least three fit across the shorter side
            columnWidth = Math.min((display.getWidth() / 3), (display.getHeight() / 3));
            // Rounds the column count up so the columns fill the width. For a 1000x1920 display:
            // width is min(333, 640) = 333, 1000/333 = 3, but 3 < 3.003, so the count becomes 4
            // and the final width is 1000/4 = 250. For 1080x1920 it stays 3 columns of 360.
            columnCount = display.getWidth() / columnWidth;
            if (columnCount < display.getWidth() / (double) columnWidth)
                columnCount++;
            columnWidth = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // The thumbnail side equals the column width, so each cell in the grid is square; the
            // activity itself is passed as the click listener.
            photoAdapter = new ThumbnailAdapter(this, columnWidth, this);
            if (layoutType == 1) {
                // Spacing is added only to the grid; the list layout gets none.
                SpacingDecoration spacingDecoration = new SpacingDecoration(this, 4.0F);
                recyclerView.addItemDecoration(spacingDecoration);
            }
            recyclerView.setAdapter(photoAdapter);
        }
        AdManager.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; leaving it out would leak the receiver when the
        // activity is destroyed.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void refreshAdLayout() {
        super.refreshAdLayout();
        // Reloads the content ad after the base class refreshes its own ad layout.
        AdManager.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    /**
     * Binds each entry of the thumbnail file list to a square image cell. The list is read once in
     * the constructor, and its positions are the same indexes the activity later uses for the
     * full-size photo list.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {

        /**
         * Forwards a tap to the listener as an adapter position and builds the long-press menu for
         * the same position.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener listener;

            public ThumbnailHolder(View itemView, int thumbnailSize, PhotoClickListener listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);
                // The menu listener is attached only when at least one action exists, so a long
                // press never opens an empty menu.
                if (wallpaperEnabled || shareEnabled)
                    itemView.setOnCreateContextMenuListener(this);
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces the image into a square of the given side, whatever size the inflated
                    // layout declares.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }

            }


            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition can be -1 while a layout update is pending; the value is
                    // passed on unchanged.
                    int pos = getAdapterPosition();
                    listener.onPhotoSelected(pos);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {
                // The item id carries the photo position and the group id the action (1 wallpaper,
                // 3 share); onContextItemSelected decodes both and sends id -1 to the superclass.
                int pos = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled)
                    menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
                if (shareEnabled)
                    menu.add(3, pos, 0, R.string.photo_context_menu_share);
            }
        }

        private ImageLoader imageLoader = null;
        private final LayoutInflater inflater;
        private int thumbnailSize;

        private PhotoClickListener clickListener;
        String[] photoFiles;
        Resources resources;
        /**
         * Holds the thumbnail file names; getPhotoPath reads a separate full-size list with the
         * same indexes and the same folder prefix.
         */
        int photoArrayId = R.array.Gallery219670_photo_index_files;

        public ThumbnailAdapter(Context ctx, int thumbnailSize, PhotoClickListener listener) {
            inflater = LayoutInflater.from(ctx);
            imageLoader = ImageLoader.getInstance(ctx);

            resources = ctx.getResources();
            photoFiles = resources.getStringArray(photoArrayId);
            this.thumbnailSize = thumbnailSize;
            clickListener = listener;
        }


        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null) {
                ThumbnailHolder thumbnailView = (ThumbnailHolder) holder;
                if (thumbnailView.thumbnail != null) {
                    // Same folder prefix as getPhotoPath, so thumbnail and full-size names differ
                    // only by the file name taken from their arrays.
                    String imagePath = "Gallery219670/gallery_0/" + photoFiles[position];
                    ImageLoadTask loadTask = new ImageLoadTask(thumbnailView.thumbnail, imagePath);

                    thumbnailView.thumbnail.setTag(imagePath);
                    BitmapDrawable bitmap_drawable = imageLoader.loadImage(imagePath, loadTask);
                    // A cached drawable is shown at once; otherwise the task fills the view later
                    if (bitmap_drawable != null) {
                        thumbnailView.thumbnail.setImageDrawable(bitmap_drawable);
                        thumbnailView.thumbnail.setTag(null);
                    }
                }
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated with attachToRoot false because RecyclerView attaches the view itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new ThumbnailHolder(v, thumbnailSize, clickListener);

        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position set in onCreateContextMenu; -1 means no valid photo,
        // so the superclass handles the item.
        int photoPos = item.getItemId();
        if (photoPos == -1)
            return super.onContextItemSelected(item);
        switch (item.getGroupId()) {
            case 1:
                if (!wallpaperEnabled)
                    return true;
                // Both values are stored before any permission request, since the grant comes back
                // through onRequestPermissionsResult and must know which photo to use.
                storageRequestCode = 2;
                pendingItemId = photoPos;
                // Write access is needed because the chooser route copies the asset into the
                // shared Pictures folder before handing it on.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // When the platform asks for an explanation, a dialog shows it first and the
                    // request is made only after the user presses OK.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        String description_message = getString(R.string.file_save_permission_request);
                        DialogInterface.OnClickListener ok_listener = new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int button_clicked) {
                                if (button_clicked == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Gallery219670.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storageRequestCode);
                                }
                            }
                        };
                        DialogInterface.OnClickListener cancel_listener = new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int button_clicked) {
                                if (button_clicked == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Gallery219670.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storageRequestCode);
                                }
                            }
                        };
                        new AlertDialog.Builder(this)
                                .setMessage(description_message)
                                .setPositiveButton(android.R.string.ok, ok_listener)
                                .setNegativeButton(android.R.string.cancel, cancel_listener)
                                .create()
                                .show();

                    } else {
                        // Uses the literal 2, the same value just stored in storageRequestCode.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    }
                } else
                    applyWallpaper(pendingItemId);
                return true;
            case 2:
                return true;
            case 3:
                if (!shareEnabled)
                    return true;
                Intent shareIntent;
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("image/jpeg");
                // An empty result means the full-size list has no file for this position, and
                // nothing is shared.
                String sharePath = getPhotoPath(photoPos);
                if (sharePath != "") {
                    // Assets are shared through the app's own content provider
                    sendIntent.putExtra(Intent.EXTRA_STREAM,
                            Uri.parse("content://com.GarneTro.MotocrossWallpaperHD.DirtBikeHD.provider.FileAssetProvider/"
                                    .concat(sharePath)));
                    // The stream URI names the asset path under the app's provider authority, so
                    // the receiving app reads the bytes through that provider.
                    shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                } else {
                    shareIntent = null;
                }
                if (shareIntent != null)
                    startActivity(shareIntent);
                return true;
            default:
                return super.onContextItemSelected(item);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Matches the code set for the wallpaper request; pendingItemId still holds the photo
            // chosen in the context menu.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pendingItemId);
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Builds the asset-relative path of a full-size photo from its position, for example entry
     * "a.jpg" gives "Gallery219670/gallery_0/a.jpg"; an empty array entry yields an empty string,
     * which all callers treat as no file.
     */
    private String getPhotoPath(final int index) {
        String[] fileNames = getResources().getStringArray(R.array.Gallery219670_photo_files);
        return fileNames[index] != "" ? "Gallery219670/gallery_0/" + fileNames[index] : "";
    }

    /**
     * Streams the asset straight into WallpaperManager only below Gingerbread when
     * WallpaperCompat.supportsChooser() returns false; every other case goes through the chooser
     * route.
     */
    private void applyWallpaper(int index) {
        if (!wallpaperEnabled)
            return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.supportsChooser()) {
            String imagePath = getPhotoPath(index);
            if (imagePath != "") {
                InputStream in = null;
                try {
                    // Set before setStream so the broadcast the system sends on success finds it
                    // true, and cleared on failure so a later unrelated change shows no toast.
                    wallpaperPending = true;
                    in = getResources().getAssets().open(imagePath);
                    WallpaperManager.getInstance(this).setStream(in);
                } catch (IOException e1) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                } finally {
                    // The stream is closed whatever happens; an error while closing is ignored
                    // because the wallpaper outcome is already decided.
                    try {
                        if (in != null)
                            in.close();
                    } catch (IOException e2) {
                    }
                }
            }
        } else
            openWallpaperChooser(index);
    }

    /**
     * Copies the photo to a shared file, turns it into a MediaStore content URI and offers it to
     * apps that accept ACTION_ATTACH_DATA. saveToStorage is always true here, so the copy is named
     * "wallpaper" plus the asset's suffix.
     */
    private void openWallpaperChooser(int index) {
        if (!wallpaperEnabled)
            return;
        String imagePath = getPhotoPath(index);
        if (imagePath != "") {
            Uri outUri = buildWallpaperUri(index, wallpaperEnabled);
            Uri uri = getMediaUri(this, new File(outUri.getPath()));
            // If the file was never written and no MediaStore entry exists, the request ends here;
            // buildWallpaperUri has already shown the failure.
            if (uri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // Lets whichever app the user picks read the content URI without holding storage
                // permission itself.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    if (WallpaperCompat.hasCustomChooser())
                        WallpaperCompat.showCustomChooser(this);
                    else {

                        InputStream in = null;
                        try {
                            if (imagePath != "") {
                                try {
                                    wallpaperPending = true;
                                    in = getResources().getAssets().open(imagePath);
                                    WallpaperManager.getInstance(this).setStream(in);
                                } catch (IOException e1) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e1) {
                        } finally {
                            try {
                                if (in != null)
                                    in.close();
                            } catch (IOException e2) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the MediaStore image row whose stored path equals the file's absolute path and returns
     * its content URI. If none exists and the file is present, a new row is inserted; otherwise
     * the result is null.
     */
    private static Uri getMediaUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Images.Media._ID
                },
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{
                        filePath
                },
                null);
        if (cursor != null && cursor.moveToFirst()) {
            // The row id is appended to the images collection URI, so id 42 gives the collection
            // URI followed by "/42".
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on both the found and the not-found path before anything else
            // is done.
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, "" + id);
        }
        if (cursor != null)
            cursor.close();
        // Prevents a MediaStore row for a copy that failed and was deleted in buildWallpaperUri.
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Below Android 10 the new row simply points at the existing file through the path
                // column.
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            // From Android 10 on, MediaStore refuses _data and names the row's file itself, so the
            // row is placed beside the copy and the copy's bytes are written through its URI.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());
            // The parent folder is "Motocross Wallpaper HD", so the row is placed under
            // "Pictures/Motocross Wallpaper HD".
            values.put(MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + File.separator + imageFile.getParentFile().getName());
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A failed insert returns null, and openWallpaperChooser then stops without opening a
            // chooser.
            if (uri == null)
                return null;
            try (InputStream in = new FileInputStream(imageFile);
                 OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                // FileUtils.copy(InputStream, OutputStream) exists only from Android 10, which is
                // the only case that reaches this line.
                FileUtils.copy(in, out);
            } catch (IOException e) {
                return null;
            }
            return uri;
        } else
            return null;

    }


    private Uri buildWallpaperUri(int index, boolean saveToStorage) {
        String filePath = getPhotoPath(index);
        Uri assetUri = null;
        Uri wallpaperUri = null;
        File outFile = null;
        if (filePath != "") {
            assetUri = Uri.parse(filePath);
            if (assetUri != null) {
                String assetFileName = assetUri.getLastPathSegment();
                // The suffix keeps the dot, so "a.jpg" gives ".jpg".
                String suffix = assetFileName.substring(assetFileName.lastIndexOf("."));
                String fileBase = "wallpaper";

                // With saveToStorage the copy is always based on "wallpaper"; otherwise the
                // asset's own file name is used as the base.
                if (saveToStorage) {
                    if (assetFileName != null && !"".equals(assetFileName)) {
                        suffix = assetFileName.substring(assetFileName.lastIndexOf("."));
                        fileBase = "wallpaper";
                    } else {
                        suffix = ".jpg";
                        fileBase = "wallpaper";
                    }

                } else {
                    if (assetFileName != null && !"".equals(assetFileName)) {
                        suffix = assetFileName.substring(assetFileName.lastIndexOf("."));
                        fileBase = assetFileName;
                    } else {
                        suffix = ".jpg";
                        fileBase = "image";
                    }
                }


                File path;
                // Both branches point at the same "Motocross Wallpaper HD" folder under the
                // external Pictures directory; the older one only builds the path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    path = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Motocross Wallpaper HD");
                else {
                    String SD_CARD_ROOT = Environment.getExternalStorageDirectory()
                            + File.separator;
                    String EXTERNAL_PICTURE_DIR = SD_CARD_ROOT + "Pictures"
                            + File.separator;

                    path = new File(
                            EXTERNAL_PICTURE_DIR + "Motocross Wallpaper HD");
                }
                if (!path.exists())
                    path.mkdirs();
                String dir = path.getAbsolutePath();
                String fileUri;
                if (dir != null)
                    fileUri = uniqueFilePath(dir, fileBase, suffix);
                else
                    fileUri = null;
                if (fileUri == null)
                    outFile = null;
                else {
                    wallpaperUri = Uri.parse(fileUri);
                    if (wallpaperUri != null) {
                        String wallpaperPath = wallpaperUri.getPath();
                        outFile = new File(wallpaperPath);
                    }
                }


                if (outFile != null) {
                    AssetFileDescriptor asset_fd;
                    try {
                        // AssetManager.openFd works only for assets stored uncompressed in the
                        // package; a compressed one throws an IOException, which takes the failure
                        // branch.
                        asset_fd = getResources().getAssets().openFd(filePath);
                        copyAsset(asset_fd, outFile);
                        // Asks the media scanner to index the new file so it appears in the
                        // gallery and can later be found by its path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperUri));
                    } catch (IOException error) {
                        error.printStackTrace();
                        // A partial copy is removed, so no MediaStore row is made for it.
                        outFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }


                }
            }
        }
        return wallpaperUri;
    }

    // Appends a counter to the base name until no file of that name exists
    private static String uniqueFilePath(String dir, String base, String suff) {
        String newName = base + suff;
        File newFile = new File(dir, newName);

        // For example, if "wallpaper.jpg" and "wallpaper1.jpg" both exist, the loop settles on
        // "wallpaper2.jpg"; an unused base name is returned without a number.
        int count = 0;
        while (newFile.exists()) {
            count++;
            newName = base + count + suff;
            newFile = new File(dir, newName);

        }
        return "file://" + dir + File.separator + newName;
    }

    /**
     * Copies the asset in 8 KiB chunks. Any read or write error is logged and rethrown, so
     * buildWallpaperUri can delete the partial file and show the failure.
     */
    private static void copyAsset(AssetFileDescriptor inAssetFd, File outFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            byte[] buff = new byte[8192];
            int len;
            in = new BufferedInputStream(inAssetFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outFile));
            while ((len = in.read(buff)) != -1) {
                out.write(buff, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {

            // Both streams are closed after the copy or after an error; an error while closing is
            // also rethrown.
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }


        }
    }

    /**
     * The detail screen is looked up by class name and opened at the tapped position through the
     * "index_position" extra. If the class cannot be found, the tap does nothing.
     */
    @Override
    public void onPhotoSelected(int index) {
        try {
            Class<?> contentClass = Class.forName("com.GarneTro.MotocrossWallpaperHD.DirtBikeHD.Gallery219670_Content");
            Intent intent = new Intent(this, contentClass);
            // CLEAR_TOP reuses an existing detail screen in the task instead of stacking another
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);

            ActivityNavigator.start(this, intent);
        } catch (ClassNotFoundException e) {
            return;
        }

    }

    /**
     * Receives every system wallpaper change but reports success only when this screen started the
     * change, and clears the flag so each set produces at most one toast.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

    }

    @Override
    protected final boolean isActionBarVisible() {
        // The action bar is always hidden on this screen.
        return false;
    }
}
