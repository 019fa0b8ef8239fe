/*
 * Drives the Gallery227376_Content photo viewer under Robolectric. It covers opening at a
 * position, paging, the set-as-wallpaper and share actions from the options menu and from a long
 * press on the photo, the captions toggle across recreation, and Glide's decode format. Each test
 * opens its own activity through open and reaches the current page's view through the adapter's
 * fragment references. Shared or copied bytes are compared with the asset read directly.
 */
package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Photo names for the viewer; photoBytes resolves them under the same asset folder as the
     * grid's thumbnails.
     */
    private final String[] files = app.getResources().getStringArray(R.array.Gallery227376_photo_files);

    /** FileProvider keeps each authority's roots for the process, and every test has its own files folder. */
    @Before
    public void forgetFileProviderRootsOfEarlierTests() throws Exception {
        // sCache is a private static map, so it is reached by reflection and read with a null
        // instance.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private static ActivityController<Gallery227376_Content> open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery227376_Content.class);
        // A negative position leaves the extra out, so the viewer's default is exercised.
        if (position >= 0) {
            intent.putExtra("index_position", position);
        }
        return Robolectric.buildActivity(Gallery227376_Content.class, intent).setup();
    }

    private static View shownPage(Gallery227376_Content viewer) {
        // Idling lets the pager attach the current page's fragment; the adapter's reference for
        // that position is then dereferenced to reach its view.
        ShadowLooper.idleMainLooper();
        return viewer.adapter.fragmentRefs.get(viewer.pager.getCurrentItem()).get().getView();
    }

    private byte[] photoBytes(int position) throws Exception {
        return PhotoIndexTest.readAll(app.getAssets().open("Gallery227376/gallery_0/" + files[position]));
    }

    @Test
    public void showsThePhotoAtTheGivenPositionAndPagesThroughAll() throws Exception {
        // Without index_position, the viewer opens on the first photo.
        assertEquals(0, open(-1).get().pager.getCurrentItem());

        Gallery227376_Content viewer = open(1).get();
        String[] titles = app.getResources().getStringArray(R.array.Gallery227376_photo_titles);
        String[] captions = app.getResources().getStringArray(R.array.Gallery227376_photo_captions);
        assertEquals(files.length, viewer.adapter.getCount());
        // Positions are visited out of order and back to the start, so each page's title, caption
        // and photo are checked after a change of page, not only on open.
        for (int position : new int[]{1, 2, 0}) {
            viewer.pager.setCurrentItem(position);
            View page = shownPage(viewer);
            assertEquals(titles[position], ((TextView) page.findViewById(R.id.title)).getText().toString());
            assertEquals(captions[position], ((TextView) page.findViewById(R.id.caption)).getText().toString());
            ImageView photo = page.findViewById(R.id.photo);
            // Photos load asynchronously: this polls for about 5 s, idling the looper so the
            // loaded drawable is applied.
            for (int wait = 0; wait < 500 && photo.getDrawable() == null; wait++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertNotNull(photo.getDrawable());
        }
    }

    @Test
    public void setAsWallpaperAsksForPermissionThenCopiesTheShownPhotoAndOffersItToSetAs() throws Exception {
        Gallery227376_Content viewer = open(2).get();
        // The permission is not yet granted, so the menu action only requests it; the copy happens
        // once the grant is reported back with request code 2.
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        String[] asked = shadowOf(viewer).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Peacock Wallpaper/wallpaper.png");
        // The copy must match the asset of the shown page, position 2, byte for byte.
        assertArrayEquals(photoBytes(2), PhotoIndexTest.readAll(new java.io.FileInputStream(copy)));
        Intent setAs = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertTrue(setAs.getData().toString().startsWith("content://media/external/images/media/"));
    }

    /** The share chooser's photo link, served by FileProviderWrapper to the app that gets the grant. */
    private void assertSharesShownPhoto(Gallery227376_Content viewer) throws Exception {
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The read-grant flag is what lets the receiving app open the stream URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().startsWith("content://" + app.getPackageName() + ".provider/"));
        // Registering the provider lets the content resolver serve the URI, whose bytes must equal
        // those of the page currently shown.
        Robolectric.setupContentProvider(FileProviderWrapper.class);
        assertArrayEquals(photoBytes(viewer.pager.getCurrentItem()),
                PhotoIndexTest.readAll(app.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void shareSendsACopyOfTheShownPhotoThroughTheFileProvider() throws Exception {
        Gallery227376_Content viewer = open(1).get();
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertSharesShownPhoto(viewer);
    }

    @Test
    public void shareDoesNothingWhenThePhotoCannotBeCopied() throws Exception {
        Gallery227376_Content viewer = open(1).get();
        // Replacing the files folder with a plain file leaves nowhere to write the copy; the menu
        // item still counts as handled, but no chooser is started.
        File files = app.getFilesDir();
        assertTrue(files.delete() && files.createNewFile());
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void longPressOnThePhotoOffersTheSameActions() throws Exception {
        Gallery227376_Content viewer = open(0).get();
        // The share and wallpaper items are picked from the photo's context menu; the wallpaper
        // pick only has to reach the permission request, because the permission was never granted.
        PhotoIndexTest.pickFromContextMenu(shownPage(viewer).findViewById(R.id.photo), R.string.photo_context_menu_share);
        assertSharesShownPhoto(viewer);
        PhotoIndexTest.pickFromContextMenu(shownPage(viewer).findViewById(R.id.photo), R.string.photo_context_menu_wallpaper);
        assertNotNull(shadowOf(viewer).getLastRequestedPermission());
    }

    @Test
    public void captionsStateSurvivesRecreationAndItsItemIsAbsentWhileCaptionsAreUnavailable() {
        ActivityController<Gallery227376_Content> controller = open(1);
        Menu menu = shadowOf(controller.get()).getOptionsMenu();
        // The captions item is missing from the options menu while set_as_wallpaper is there, and
        // the caption panel starts hidden; recreate rebuilds the activity, and the panel must stay
        // hidden.
        assertNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertEquals(View.GONE, shownPage(controller.get()).findViewById(R.id.caption_panel).getVisibility());
        controller.recreate();
        assertEquals(View.GONE, shownPage(controller.get()).findViewById(R.id.caption_panel).getVisibility());

        // Selecting the captions item directly, though the menu does not offer it, shows the
        // panel, and that shown state must carry over a recreate.
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, shownPage(controller.get()).findViewById(R.id.caption_panel).getVisibility());
        controller.recreate();
        assertEquals(View.VISIBLE, shownPage(controller.get()).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void glideFindsGlideConfigurationInTheManifestAndDecodesToArgb8888() throws Exception {
        GlideBuilder builder = new GlideBuilder(app);
        // Applies every GlideModule declared in the manifest to a fresh builder, then reads the
        // builder's private decodeFormat field by reflection.
        for (GlideModule module : new ManifestParser(app).parse()) {
            module.applyOptions(app, builder);
        }
        Field decodeFormat = GlideBuilder.class.getDeclaredField("decodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.get(builder));
    }
}
