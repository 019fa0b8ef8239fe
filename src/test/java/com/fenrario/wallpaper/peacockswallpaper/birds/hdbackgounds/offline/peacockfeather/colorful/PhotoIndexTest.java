/*
 * Drives the Gallery227376 photo grid and its helpers end to end under Robolectric, and checks
 * what a user sees and what gets started. The field initializers give each test its own freshly
 * set-up activity. A test idles the main looper so the RecyclerView lays out its cells, then acts
 * on a cell directly or through its long-press context menu. It then inspects the started intents,
 * dialogs, toasts, copied files and the FileAssetProvider. PhotoViewerTest reuses the static
 * readAll and pickFromContextMenu helpers.
 */
package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
    /**
     * Asset folder that thumbnails and shared photos are read from; each name in the photo index
     * array is appended to it to form an asset path.
     */
    private static final String PHOTO_DIR = "Gallery227376/gallery_0/";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test method, so each test builds its own activity,
     * taken through setup to the resumed state, and finds its own grid.
     */
    private final Gallery227376 index = Robolectric.buildActivity(Gallery227376.class).setup().get();
    private final RecyclerView grid = index.findViewById(R.id.recycler);
    private final String[] photos = app.getResources().getStringArray(R.array.Gallery227376_photo_index_files);

    /**
     * Reads the stream to its end and closes it even on failure, because try-with-resources takes
     * over the stream passed in.
     */
    static byte[] readAll(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    /** Long-presses the view and picks the item with that title from the context menu it opens. */
    static void pickFromContextMenu(View view, int titleId) {
        // Lets queued layout and posted work run, so the view is attached and clickable before the
        // long press.
        ShadowLooper.idleMainLooper();
        assertTrue(view.performLongClick());
        // The long press is expected to have shown the context menu as a framework AlertDialog;
        // any other latest dialog makes this cast fail.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        String title = view.getContext().getString(titleId);
        // Items are matched by their text against the resolved title, so the first item with
        // exactly that title is clicked; if none matches, the test fails naming that title.
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i).toString().equals(title)) {
                menu.getListView().performItemClick(null, i, i);
                return;
            }
        }
        fail("no context menu item " + title);
    }

    /**
     * cell is a child index of the grid, so it reaches only laid-out cells; idling first makes
     * sure the grid has laid them out.
     */
    private void pickFromContextMenu(int cell, int titleId) {
        ShadowLooper.idleMainLooper();
        pickFromContextMenu(grid.getChildAt(cell), titleId);
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp")
    public void showsEachThumbnailInItsOwnCellOfAGridThatFitsTheScreen() throws Exception {
        // The comment in Gallery227376.onCreate: 1920x1080 gives 6 columns of 320 px.
        assertEquals(6, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Every photo has its own child after layout, which holds only because all cells fit on
        // the 1920x1080 screen.
        ShadowLooper.idleMainLooper();
        assertEquals(photos.length, grid.getChildCount());
        // 4 dp between neighbours (4 px at this density), none before the first column.
        RecyclerView.LayoutManager cells = grid.getLayoutManager();
        // The decorations of each pair of neighbours are summed, so the test does not care how the
        // 4 px gap is split between the right of one cell and the left of the next.
        assertEquals(0, cells.getLeftDecorationWidth(grid.getChildAt(0)));
        for (int cell = 0; cell + 1 < photos.length; cell++) {
            assertEquals(4, cells.getRightDecorationWidth(grid.getChildAt(cell)) + cells.getLeftDecorationWidth(grid.getChildAt(cell + 1)));
        }
        for (int cell = 0; cell < photos.length; cell++) {
            ImageView thumbnail = grid.getChildAt(cell).findViewById(R.id.thumbnail);
            assertEquals(320, thumbnail.getLayoutParams().width);
            // Thumbnails decode off the main thread: this polls up to 500 times at 10 ms, about 5
            // s, idling the looper each round so a finished decode gets posted to the view.
            for (int wait = 0; wait < 500 && thumbnail.getDrawable() == null; wait++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            // Once the drawable is in place, the cell's tag is expected to be cleared.
            assertNull(thumbnail.getTag());
            // The cache hands back the very drawable that was decoded for this cell's file.
            String file = PHOTO_DIR + photos[cell];
            // A second load for the same file with a new target must return the drawable already
            // shown, which passes only if the first decode was cached under that path.
            assertEquals(ThumbnailCache.getInstance(app).load(file, new ThumbnailTarget(thumbnail, file)),
                    thumbnail.getDrawable());
        }
    }

    @Test
    public void aThumbnailLoadedLateIsNotAppliedToACellReusedForAnotherFile() {
        // A cell whose tag says it now shows photos[1] gets a late result meant for photos[0]; the
        // target must drop it, leaving no drawable and the tag untouched.
        ImageView cell = new ImageView(app);
        cell.setTag(PHOTO_DIR + photos[1]);
        new ThumbnailTarget(cell, PHOTO_DIR + photos[0]).apply(new BitmapDrawable(app.getResources(),
                android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
        assertNull(cell.getDrawable());
        assertEquals(PHOTO_DIR + photos[1], cell.getTag());
    }

    @Test
    public void tappingAThumbnailOpensTheViewerAtItsPosition() {
        // After layout, cell 2 is the third child, so its click must pass position 2 in the
        // index_position extra that the viewer reads.
        ShadowLooper.idleMainLooper();
        grid.getChildAt(2).performClick();
        Intent viewer = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery227376_Content.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getIntExtra("index_position", -1));
    }

    @Test
    public void setAsWallpaperAsksForStoragePermissionFirstAndGoesOnOnceGranted() {
        // Without the permission and with no rationale pending, the pick requests
        // WRITE_EXTERNAL_STORAGE straight away.
        pickFromContextMenu(0, R.string.photo_context_menu_wallpaper);
        PermissionsRequest direct = shadowOf(index).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, direct.requestedPermissions);

        // Where Android asks for a rationale, the dialog comes first and OK asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        pickFromContextMenu(0, R.string.photo_context_menu_wallpaper);
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        // assertSame shows that no new request was made while the rationale dialog is open.
        assertSame(direct, shadowOf(index).getLastRequestedPermission());
        ((android.support.v7.app.AlertDialog) rationale).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the OK click handler run; the request it makes is a new object, hence
        // assertNotSame.
        ShadowLooper.idleMainLooper();
        assertNotSame(direct, shadowOf(index).getLastRequestedPermission());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Reports the grant as the activity's callback would receive it, with request code 2; the
        // activity then goes on and starts the chooser.
        index.onRequestPermissionsResult(2, direct.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(index).getNextStartedActivity().getAction());
    }

    @Test
    public void setAsWallpaperCopiesThePhotoUnderAFreeNameAndOffersItToSetAs() {
        // Granting up front lets each pick copy at once, without a permission round trip.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Peacock Wallpaper");
        // Two picks of the same photo: the first copy is wallpaper.png, and because that file then
        // exists, the second is expected as wallpaper1.png instead of overwriting it.
        for (String name : new String[]{"wallpaper.png", "wallpaper1.png"}) {
            pickFromContextMenu(1, R.string.photo_context_menu_wallpaper);
            assertTrue(new File(folder, name).length() > 0);
            Intent chooser = shadowOf(index).getNextStartedActivity();
            assertEquals(app.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
            // The chooser wraps an ATTACH_DATA intent whose data is a media store image URI for
            // the copy.
            Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
            assertTrue(setAs.getData().toString().startsWith("content://media/external/images/media/"));
        }
    }

    @Test
    public void withoutASetAsAppTheSystemPickerOrElseTheManagerSetsItAndOnlyThatChangeToasts() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checking on, starting an intent that no activity resolves fails, so no
        // set-as app or picker is available until one is registered below.
        shadowOf(app).checkActivities(true);
        // A wallpaper change before any pick must not show a toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(0, ShadowToast.shownToastCount());

        pickFromContextMenu(0, R.string.photo_context_menu_wallpaper);
        // Two change broadcasts after one pick yield a single toast, so only the change that
        // follows that pick is reported.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        // Registering an activity for ACTION_SET_WALLPAPER makes the system picker resolvable, and
        // the next pick must start it instead of setting the wallpaper itself.
        Intent picker = new Intent(Intent.ACTION_SET_WALLPAPER);
        ResolveInfo pickerApp = new ResolveInfo();
        pickerApp.activityInfo = shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new android.content.ComponentName("com.example.picker", "com.example.picker.Picker"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(picker, pickerApp);
        pickFromContextMenu(0, R.string.photo_context_menu_wallpaper);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(index).getNextStartedActivity().getAction());
    }

    @Test
    public void shareOffersThePhotoThroughTheAssetProvider() throws Exception {
        // The chooser started by share wraps the send intent; its stream URI is the provider
        // authority followed by the asset path, here PHOTO_DIR plus photos[1].
        pickFromContextMenu(1, R.string.photo_context_menu_share);
        Intent send = shadowOf(index).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri photo = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://" + app.getPackageName() + ".provider.FileAssetProvider/" + PHOTO_DIR + photos[1], photo.toString());

        // The provider is registered for resolution only here, after the URI itself has been
        // checked.
        Robolectric.setupContentProvider(FileAssetProvider.class);
        ContentResolver resolver = app.getContentResolver();
        byte[] bytes = readAll(app.getAssets().open(PHOTO_DIR + photos[1]));
        assertEquals("image/jpeg", resolver.getType(photo));
        // The query row gives the bare file name without its folder, and the asset's byte length
        // as its size.
        try (Cursor row = resolver.query(photo, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(photos[1], row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(bytes.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertArrayEquals(bytes, readAll(resolver.openInputStream(photo)));

        // An asset that does not exist must raise FileNotFoundException, with the
        // unable_to_open_file message formatted with the requested URI.
        Uri missing = Uri.parse("content://" + app.getPackageName() + ".provider.FileAssetProvider/none.png");
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }
}
