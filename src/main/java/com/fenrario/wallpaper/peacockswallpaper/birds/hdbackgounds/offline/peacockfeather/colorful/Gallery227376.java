/*
 * Shows the app's bundled images as a grid of thumbnails. From the grid the user can open an
 * image, share it, or set it as wallpaper through a long-press menu. onCreate sizes the columns
 * from the display and builds a GridLayoutManager and a PhotoAdapter; the adapter's holders report
 * taps back through onItemClick, which opens the content screen at that position. The context menu
 * carries the action in the group id and the grid position in the item id; the wallpaper action
 * first checks storage permission and keeps the position in pendingPosition for
 * onRequestPermissionsResult. Setting a wallpaper either streams the asset into WallpaperManager
 * or copies it to public Pictures storage, registers it with MediaStore and offers an
 * ACTION_ATTACH_DATA chooser. A receiver registered in onCreate and unregistered in onDestroy
 * turns the next wallpaper-changed broadcast into a success toast while wallpaperPending is set.
 */
package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import android.Manifest;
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
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery227376 extends AndromoActivity implements ItemClickListener {

    /**
     * Read once when the class loads; when false, setAsWallpaper and setAsImage do nothing and the
     * holders leave out the wallpaper menu entry.
     */
    private static boolean wallpaperEnabled = !ShareIntentFactory.isWallpaperDisabled();
    /**
     * Static, like wallpaperEnabled, so the static nested ThumbnailHolder can read it without a
     * reference to the activity.
     */
    private static boolean shareEnabled = true;
    private static InterstitialHelper helper = new InterstitialHelper();
    /**
     * Starts at -1 so onCreate fills it from MenuItemHandler.getIndex only when it has not been
     * set yet.
     */
    int index = -1;
    private int lastIndex = -1;

    /**
     * Created with the activity so the same instance goes to registerReceiver in onCreate and to
     * unregisterReceiver in onDestroy.
     */
    private final BroadcastReceiver setReceiver = new WallpaperSetReceiver();
    private Uri exportImage(int position, boolean isWallpaper) {
        String assetPath = this.getAssetPath(position);
        Uri ret = null;
        File file = null;

        if (assetPath != "") {
            Uri uri = Uri.parse(assetPath);
            if (uri != null) {
                String basename = uri.getLastPathSegment();
                // The extension keeps its leading dot, so peacock.jpg gives .jpg, which
                // uniqueFileUrl appends directly after the base name.
                String ext = basename.substring(basename.lastIndexOf("."));
                if (isWallpaper) {
                    if (basename != null && !"".equals(basename)) {
                        ext = basename.substring(basename.lastIndexOf("."));
                        basename = "wallpaper";
                    } else {
                        basename = "wallpaper";
                        ext = ".jpg";
                    }
                } else if (basename == null || "".equals(basename)) {
                    basename = "image";
                    ext = ".jpg";
                }
                String filename;
                // getExternalStoragePublicDirectory exists only from API 8, so older devices get
                // the Pictures path built by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Peacock Wallpaper");
                } else {
                    file = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Peacock Wallpaper");
                }
                // The folder is created before naming so that uniqueFileUrl's existence checks and
                // the FileOutputStream both work inside a real directory.
                if (!file.exists()) {
                    file.mkdirs();
                }
                filename = file.getAbsolutePath();
                if (filename != null) {
                    filename = uniqueFileUrl(filename, basename, ext);
                }
                if (filename != null) {
                    ret = Uri.parse(filename);
                    if (ret != null) {
                        file = new File(ret.getPath());
                    } else {
                        file = null;
                    }
                } else {
                    file = null;
                }

                if (file != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package; a
                        // compressed asset makes it throw an IOException, which is handled by the
                        // catch below.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), file);
                        // Asks the media scanner to index the new file so it shows up in gallery
                        // apps; the scan runs later, not within this call.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, ret));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is dropped, so no MediaStore row is made for it.
                        file.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Finds the MediaStore row whose DATA column equals the file's absolute path and returns its
     * content Uri. If there is no row but the file exists, it inserts a row holding just that path
     * and returns the new Uri. It returns null when neither case applies or when insert returns
     * null. setAsImage hands this content Uri to other apps instead of the file path.
     */
    private static Uri getMediaStoreUri(Context context, File image) {
        String path = image.getAbsolutePath();
        Uri uri = null;

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{path}, null);

        // If several rows share the path, only the first one returned is used.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (image.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // The cursor is closed on both branches, whether or not a row matched.
        if (cursor != null) {
            cursor.close();
        }

        return uri;
    }

    private static String uniqueFileUrl(String parent, String basename, String ext) {
        int counter = 0;
        String fullname = new StringBuilder().append(basename).append(ext).toString();

        File file = new File(parent, fullname);
        while (file.exists()) {
            fullname = new StringBuilder().append(basename).append(++counter).append(ext).toString();
            file = new File(parent, fullname);
        }

        return new StringBuilder().append("file://").append(parent).append(File.separator).append(fullname).toString();
    }

    /**
     * Streams the asset into output in 8 KB chunks until read returns -1, replacing any existing
     * content of the file. Errors are printed and then rethrown so that exportImage can delete the
     * partial file and show its toast.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File output) throws IOException {
        InputStream is = null;
        OutputStream os = null;

        try {
            byte[] buf = new byte[8192];

            is = new BufferedInputStream(asset.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(output));

            while (true) {
                int len = is.read(buf);
                if (len == -1) {
                    break;
                }

                os.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }

                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a grid position to its asset path through photo_files. The adapter draws thumbnails
     * from photo_index_files, so the two arrays must list images in the same order and length. An
     * out-of-range position throws.
     */
    private String getAssetPath(int position) {
        String[] files = getResources().getStringArray(R.array.Gallery227376_photo_files);
        String assetPath = "";
        if (files[position] != "") {
            // onBindViewHolder builds thumbnail paths with the same folder prefix, so both arrays
            // name files in one assets folder.
            assetPath = "Gallery227376/gallery_0/" + files[position];
        }
        return assetPath;
    }

    /**
     * Does nothing while wallpaper is disabled. Below Gingerbread, unless WallpaperCompat asks for
     * the attach intent, the asset is streamed straight into WallpaperManager; otherwise
     * setAsImage exports it and offers the system's Set as chooser.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.useAttachIntent()) {
                String assetPath = getAssetPath(position);
                if (assetPath != "") {
                    try {
                        // Set before setStream so that the wallpaper-changed broadcast that
                        // follows produces the success toast; it is cleared on failure so that no
                        // later change shows that toast.
                        wallpaperPending = true;
                        // try-with-resources closes the asset stream even when setStream throws.
                        try (InputStream asset = getResources().getAssets().open(assetPath)) {
                            WallpaperManager.getInstance(this).setStream(asset);
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setAsImage(position);
            }
        }
    }

    /**
     * Exports the asset to shared storage, resolves it to a MediaStore content Uri, and starts an
     * ACTION_ATTACH_DATA chooser with read and write grants. If no activity can handle it, the
     * method opens the system wallpaper chooser when WallpaperCompat reports one; otherwise it
     * sets the stream directly, as setAsWallpaper does.
     */
    private void setAsImage(int position) {
        if (wallpaperEnabled) {
            String assetPath = getAssetPath(position);
            if (assetPath != "") {
                // wallpaperEnabled is always true inside this branch, so the export is always
                // named wallpaper plus the asset's extension.
                Uri uri = exportImage(position, wallpaperEnabled);
                File file = new File(uri.getPath());
                Uri contentUri = getMediaStoreUri(this, file);
                if (contentUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(contentUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grants let the receiving app open the MediaStore Uri through this
                    // intent.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // The flag makes the chooser start as a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperCompat.hasWallpaperChooser()) {
                            WallpaperCompat.openWallpaperChooser(this);
                        } else {
                            // fallback: try to set as wallpaper
                            try {
                                if (assetPath != "") {
                                    wallpaperPending = true;
                                    try (InputStream asset = getResources().getAssets().open(assetPath)) {
                                        WallpaperManager.getInstance(this).setStream(asset);
                                    }
                                }
                            } catch (IOException e2) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            } catch (NullPointerException e3) {
                                // ignore
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The chooser path in setAsImage leaves this false, so only a direct setStream leads to the
     * success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate. It clears the flag after the toast so
     * that a later wallpaper change shows nothing.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Binds thumbnail names from photo_index_files to square grid cells of thumbnailSize pixels
     * and loads the images through ThumbnailCache. The activity is reached only through the
     * ItemClickListener passed in.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private int thumbnailSize;
        String[] photoFiles;
        Resources resources;
        private ThumbnailCache imageLoader = null;
        /**
         * Field initializers run before the constructor body, so this id is already set when the
         * constructor reads the array.
         */
        int filesArrayId = R.array.Gallery227376_photo_index_files;
        private ItemClickListener itemClickListener;

        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private ItemClickListener clickListener;
            ImageView thumbnail = null;

            public ThumbnailHolder(View view, int size, ItemClickListener listener) {
                super(view);
                clickListener = listener;
                view.setOnClickListener(this);
                // A long press opens a menu only when at least one of the two actions is
                // available.
                if (Gallery227376.wallpaperEnabled || Gallery227376.shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Every cell's image is forced to a size-by-size square, which is the column
                    // width computed in onCreate.
                    LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(size, size);
                    thumbnail.setLayoutParams(thumbParams);
                }
            }

            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                if (clickListener != null) {
                    // While the holder is being removed this can be RecyclerView.NO_POSITION (-1),
                    // and that value is passed on unchanged.
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }

            @Override // android.view.View.OnCreateContextMenuListener
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The grid position becomes the menu item id and the action becomes the group id:
                // Menu.NONE is 0, so wallpaper is group 1 and share is group 3, matching the cases
                // in onContextItemSelected.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery227376.wallpaperEnabled) {
                    menu.add(Menu.NONE + 1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery227376.shareEnabled) {
                    menu.add(Menu.NONE + 3, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }

        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ThumbnailCache.getInstance(context);
            resources = context.getResources();
            // The array is read once, so the item count stays fixed for the adapter's lifetime.
            photoFiles = resources.getStringArray(filesArrayId);
            this.thumbnailSize = thumbnailSize;
            itemClickListener = listener;
        }

        @Override // android.support.v7.widget.RecyclerView.Adapter
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override // android.support.v7.widget.RecyclerView.Adapter
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbHolder = (ThumbnailHolder) holder;
            if (thumbHolder != null && thumbHolder.thumbnail != null) {
                String fileName = "Gallery227376/gallery_0/" + photoFiles[position];
                ThumbnailTarget thumbnailProcessor = new ThumbnailTarget(thumbHolder.thumbnail, fileName);
                thumbHolder.thumbnail.setTag(fileName);
                BitmapDrawable cachedThumbnail = imageLoader.load(fileName, thumbnailProcessor);
                if (cachedThumbnail != null) {
                    thumbHolder.thumbnail.setImageDrawable(cachedThumbnail);
                    thumbHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override // android.support.v7.widget.RecyclerView.Adapter
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the view itself; the parent is
            // still passed so the layout params get resolved.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view, thumbnailSize, itemClickListener);
        }
    }

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_WALLPAPER = 2;

    /**
     * Computed in onCreate from the display size and used as the square thumbnail size.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid with spacing, 0 a plain list; any other value also gives a list.
     */
    private int layoutType = 1;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    /**
     * Set before the rationale dialog so that its positive button requests with the code
     * onRequestPermissionsResult expects.
     */
    int permissionRequestCode;
    /**
     * Holds the grid position while a permission request is outstanding.
     */
    private int pendingPosition;

    @Override // com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful.ItemClickListener
    public final void onItemClick(int position) {
        try {
            final String name = "com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful.Gallery227376_Content";
            final Class<?> clazz = Class.forName(name);
            Intent intent = new Intent(this, clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
            // ignore
        }
    }

    @Override
    protected final boolean isBannerEnabled() {
        return false;
    }

    @Override
    protected final boolean isInterstitialEnabled() {
        return helper.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery227376_activity_title);
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public final void loadAds() {
        super.loadAds();
        AdHelper.showBanner(this, this.findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int actionId = item.getItemId();
        // NO_POSITION from the holder means the item is not one of ours.
        if (actionId == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        final int position = actionId;

        switch (item.getGroupId()) {
            case 1:
                if (Gallery227376.wallpaperEnabled) {
                    // The code and position are stored first because the permission answer arrives
                    // later, in onRequestPermissionsResult.
                    permissionRequestCode = REQUEST_WALLPAPER;
                    pendingPosition = position;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        setAsWallpaper(position);
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Show an explanation to the user *asynchronously* -- don't block
                        // this thread waiting for the user's response! After the user
                        // sees the explanation, try again to request the permission.
                        String message = getString(R.string.file_save_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override // android.content.DialogInterface.OnClickListener
                            public final void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Gallery227376.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                }
                            }
                        };
                        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                    } else {
                        // If the user earlier chose never to be asked again, the system denies at
                        // once, and onRequestPermissionsResult then does nothing.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WALLPAPER);
                    }
                }
                break;
            // The holders add no item in group 2; such an item is consumed without any action.
            case 2:
                break;
            case 3:
                if (Gallery227376.shareEnabled) {
                    Uri uri = null;
                    Intent sendIntent = null;
                    if (Gallery227376.shareEnabled) {
                        sendIntent = new Intent(Intent.ACTION_SEND);

                        sendIntent.setType("image/jpeg");
                        String assetPath = getAssetPath(position);
                        if (assetPath != "") {
                            // Shares a content Uri made from the FileAssetProvider authority and
                            // the asset path, so no file is written to storage first.
                            uri = Uri.parse("content://com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful.provider.FileAssetProvider/" + assetPath);
                            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            sendIntent = Intent.createChooser(sendIntent, this.getString(R.string.share_using));
                        } else {
                            sendIntent = null;
                        }
                    }
                    if (sendIntent != null) {
                        startActivity(sendIntent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else in onCreate, and paired with unregisterReceiver in
        // onDestroy.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(setReceiver, filter);
        if (index == -1) {
            index = MenuItemHandler.getIndex(this);
        }
        setActivityTitle(R.string.Gallery227376_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Set recycler's view size
            // Pick the smaller dimension for the thumbnail size. Width or height works for that regardless of device orientation.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // Update spanCount to the fitting number of cards in this device
            spanCount = display.getWidth() / columnWidth;
            // Rounds the span count up when the width does not divide evenly. For 1080x1920,
            // columnWidth is min(360, 640) = 360 and spanCount is 3, so the columns stay 360 wide.
            // For 1920x1080, columnWidth is 360 and 1920/360 gives 5, which is below 5.33 and
            // becomes 6, so the columns shrink to 320.
            if (spanCount < ((double) display.getWidth() / columnWidth)) {
                spanCount++;
            }

            // Set the grid's column width to best fit the display
            columnWidth = display.getWidth() / spanCount;

            // The grid's size does not depend on its items, so RecyclerView can skip relayout when
            // the adapter changes.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            adapter = new PhotoAdapter(this, columnWidth, this);

            if (layoutType == 1) {
                // Grid cards
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        LinearLayout layout = this.findViewById(R.id.contentAdLayout);
        AdHelper.showBanner(this, layout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(setReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WALLPAPER:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
