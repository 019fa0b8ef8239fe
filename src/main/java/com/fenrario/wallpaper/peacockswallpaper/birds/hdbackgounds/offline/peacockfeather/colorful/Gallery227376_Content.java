/*
 * Shows a swipeable gallery of photos bundled as assets, one pager page per entry in a
 * string-array resource, and lets the user toggle captions, share the current photo or set it as
 * wallpaper. The pager adapter builds a viewer fragment for each position and keeps weak
 * references to them, so caption changes can reach pages that are already live; caption state
 * survives recreation through the "CaptionState" bundle key. Setting a wallpaper first passes a
 * storage permission check. It then either copies the asset into the public pictures folder,
 * registers it with MediaStore and offers it through an attach chooser, or streams the asset
 * straight into WallpaperManager. Sharing copies the asset into private files and hands it out
 * through a file provider URI.
 */
package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own page-change listener, so caption visibility follows each page as it is scrolled
 * in or selected.
 */
public class Gallery227376_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
   /**
    * Static, so one helper serves every instance of this activity; only isInterstitialEnabled
    * consults it.
    */
   private static InterstitialHelper andromoHelper = new InterstitialHelper();

   /**
    * Read once per instance; when false, the wallpaper menu entries are left out and
    * setAsWallpaper and attachAsWallpaper do nothing.
    */
   private boolean canSetWallpaper = !ShareIntentFactory.isWallpaperDisabled();
   private boolean canShare = true;
   /**
    * With this false, onCreateOptionsMenu removes the captions item, and a fresh start begins with
    * captions hidden.
    */
   private boolean captionsAvailable = false;
   private boolean captionsShown = captionsAvailable;
   private ViewerSettings settings = null;


   /**
    * Always true here, so onCreate always honours the index extra from the launching intent.
    */
   private boolean scrollToIntentIndex = true;
   int selectedIndex = -1;
   PhotoPagerAdapter adapter;
   PhotoViewPager pager;
   /**
    * Set to 2 in checkStoragePermission before any request; onRequestPermissionsResult matches the
    * literal 2.
    */
   private int permissionRequestCode;



   // A broadcast receiver to handle the response from setting the image as wallpaper
   private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();
   /**
    * Set true just before a direct WallpaperManager.setStream call and cleared on failure or by
    * the receiver after its toast, so wallpaper changes made outside this activity raise no toast.
    */
   private boolean wallpaperSetPending = false;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setActivityTitle(R.string.Gallery227376_activity_title);

      if (savedInstanceState != null)
      {
         // Defaults to true when the bundle lacks the key; onRestoreInstanceState reads the same
         // key again later.
         captionsShown = savedInstanceState.getBoolean("CaptionState", true);
      }
      else
      {
         captionsShown = captionsAvailable;
      }

      // Loaded before the adapter is built, because getItem passes these settings into every
      // fragment it creates.
      settings = ViewerSettings.load(this);
      // Register for the system's WALLPAPER_CHANGED Broadcast
      IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
      // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as the
      // activity.
      this.registerReceiver(wallpaperChangeReceiver, intentFilter);

      // Set up the pager with the adapter
      adapter = new PhotoPagerAdapter(getSupportFragmentManager());
      pager = findViewById(R.id.pager);

      // Leave 16dp of space between pages.
      pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            16, getResources().getDisplayMetrics()));
      pager.setAdapter(adapter);

      // Register to receive events on when the current page has been selected.
      pager.setOnPageChangeListener(this);

      // Indicate what page the ViewPager should be currently displaying
      if (scrollToIntentIndex) {
         // The "index_position" extra picks the starting page; a missing extra or -1 leaves the
         // pager on its default page.
         int index = -1;
         Bundle inputBundle= getIntent().getExtras();
         if (inputBundle != null) {
            index = inputBundle.getInt("index_position",-1);
         }
         if (-1 != index) {
            pager.showPage(index, false);
         }
      }
      // Load ads into the content layout
      AdHelper.loadAds(this,
            findViewById(R.id.contentAdLayout),
            AdConfig.Slot.CONTENT);
   }

   @Override
   public void onBackPressed()
   {
      super.onBackPressed();
   }

   @Override
   public void onCreateContextMenu(ContextMenu menu, View v,
                                   ContextMenu.ContextMenuInfo menuInfo) {
      super.onCreateContextMenu(menu, v, menuInfo);

      // The group id carries the meaning here (1 for wallpaper, 3 for share) and every item id is
      // 0, which is why onContextItemSelected switches on getGroupId.
      menu.setHeaderTitle(R.string.photo_context_menu_title);
      if (canSetWallpaper) {
         menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
      }
      if (canShare) {
         menu.add(3, 0, 0, R.string.photo_context_menu_share);
      }
   }

   @Override
   public boolean onContextItemSelected(MenuItem item) {
      int index = pager.getCurrentItem();
      if (index != -1) {
         // Group 2 is consumed without action; groups not listed fall through to the superclass.
         switch (item.getGroupId()) {
            case 1:
               if (canSetWallpaper) {
                  // The wallpaper path always goes through the permission check, which ends in
                  // setAsWallpaper for the page current at that moment.
                  checkStoragePermission();
               }
               return true;
            case 2:
               return true;
            case 3:
               if (canShare) {
                  Intent shareIntent = createShareChooser(index);
                  if (shareIntent != null) {
                     startActivity(shareIntent);
                  }
               }
               return true;
         }
      }
      return super.onContextItemSelected(item);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      MenuInflater inflater = getMenuInflater();
      // The menu resource is inflated in full, and entries for features this instance lacks are
      // then removed.
      inflater.inflate(R.menu.photo_viewer_options_menu, menu);

      if (menu != null) {
         // Update all menu item states to match selection state

         // Update the captions menu item
         if (!captionsAvailable) {
            menu.removeItem(R.id.captions);
         }

         // Update the set as wallpaper menu item
         if (!canSetWallpaper) {
            menu.removeItem(R.id.set_as_wallpaper);
         }
      }
      if (canShare)
      {
         // Share is added in code rather than from the menu resource and is pinned to the action
         // bar with its icon.
         final MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
         if (item != null)
         {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (item != null)
            {
               item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
               item.setIcon(R.drawable.ic_share_black_24dp); // this loads the icon

            }

         }
      }
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch(item.getItemId()) {
         case R.id.captions:
            // The current page animates the change; every other live page switches without
            // animation.
            captionsShown = !captionsShown;
            // Toggle captions
            int currentIndex = pager.getCurrentItem();
            setFragmentCaptions(currentIndex, captionsShown, true);

            // Also toggle captions on all other fragments without animation
            for (int i = 0; i < adapter.getCount(); i++) {
               Fragment registered = null;
               // Reads the adapter's weak references instead of calling instantiateItem, so pages
               // that were never built or were already destroyed are skipped rather than created.
               WeakReference<Fragment> reference = adapter.fragmentRefs.get(i);
               if (reference != null) {
                  registered = reference.get();
               }
               PhotoViewerFragment fragment = (PhotoViewerFragment) registered;
               if (i != currentIndex &&
                     fragment != null) {
                  fragment.setCaptionsShown(captionsShown, false);
               }
            }
            return true;

         case R.id.set_as_wallpaper:
            // Set image as wallpaper
            checkStoragePermission();
            // Same permission-gated route as the context menu entry.
            return true;

         case R.id.share:
            // createShareChooser returns null when the copy fails or sharing is off, so nothing is
            // started in that case.
            Intent shareIntent = createShareChooser(pager.getCurrentItem());
            if (shareIntent != null) {
               startActivity(shareIntent);
            }
            return true;

         default:
            break;
      }
      return super.onOptionsItemSelected(item);
   }

   protected void onRestoreInstanceState(Bundle savedInstanceState) {
      if (savedInstanceState != null) {
         // Mirrors the restore in onCreate with the same key and the same default of true.
         captionsShown = savedInstanceState.getBoolean("CaptionState", true);
      }
      super.onRestoreInstanceState(savedInstanceState);
   }

   @Override
   public void onResume() {
      super.onResume();
   }

   @Override
   public void onPause() {
      super.onPause();
   }

   public void onStart() {
      super.onStart();
   }

   @Override
   public void onStop() {
      super.onStop();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Matches the registerReceiver call in onCreate.
      unregisterReceiver(wallpaperChangeReceiver);
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      if (outState != null) {
         // Written under the key that onCreate and onRestoreInstanceState read back.
         outState.putBoolean("CaptionState", captionsShown);
      }
   }

   @Override
   protected boolean isContentActivity()
   {
      return true;
   }
   @Override
   protected boolean isInterstitialEnabled()
   {
      
      // Asks the shared helper whether interstitials are on for this screen, passing the fixed key
      // "none".
      return andromoHelper.isEnabled(this, "none");
   }



   @Override
   protected String getActivityType() {
      return "Photo";
   }

   @Override
   protected String getActivityTitle() {
      return getString(R.string.Gallery227376_activity_title);
   }

   /**
    * Swaps the two unpinned detail themes for their pinned counterparts; for example,
    * UnpinnedNoImage becomes PinnedNoImage, and any other theme is returned unchanged.
    */
   @Override
   protected int getThemeId() {
      int themeID = super.getThemeId();
      if (themeID == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
      {
         themeID = R.style.DetailOverrides_PinnedWithBackgroundImage;
      }
      else if (themeID == R.style.DetailOverrides_UnpinnedNoImage)
      {
         themeID = R.style.DetailOverrides_PinnedNoImage;
      }
      return themeID;
   }



   @Override
   protected void setContentLayout() {
      setContentView(R.layout.photo_main);
   }

   @Override
   public String[] getActivityClasses() {
      Resources res = getResources();
      return res.getStringArray(R.array.activity_000_classes);
   }

   @Override
   public final void loadAds() {
      super.loadAds();
      // Loads the same CONTENT slot into the same layout as onCreate does.
      AdHelper.loadAds(this,
            findViewById(R.id.contentAdLayout),
            AdConfig.Slot.CONTENT);
   }



   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // While a swipe is in progress both the page at position and the one entering at position +
      // 1 get the current state, so the incoming page already matches; on the last page position +
      // 1 is out of range and is dropped by setFragmentCaptions.
      setFragmentCaptions(position, captionsShown, false);
      setFragmentCaptions(position + 1, captionsShown, false);
   }

   @Override
   public void onPageSelected(int position) {
      // Set captionsShown on the selected fragment
      pager.pendingState = null;

      // Covers the case where onPageScrolled never ran for this page, such as a jump without a
      // swipe.
      setFragmentCaptions(position, captionsShown, false);
   }

   private void setFragmentCaptions(int position, boolean captions, boolean animate)
   {
      // Out-of-range positions are ignored. In range, instantiateItem returns the live fragment or
      // creates one, and through the override below it also refreshes fragmentRefs.
      if (position >= 0 && position < adapter.getCount()) {
         PhotoViewerFragment fragment =
               (PhotoViewerFragment) adapter.instantiateItem(pager, position);

         if (fragment != null) {
            fragment.setCaptionsShown(captions, animate);
         }
      }
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }

   /**
    * FragmentStatePagerAdapter destroys off-screen fragments and keeps their saved state, so
    * fragmentRefs can point at fragments that are already gone; its weak references and the clear
    * in destroyItem let readers see null instead.
    */
   public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

      /**
       * Keyed by pager position. Weak values mean the map never keeps a destroyed fragment alive.
       */
      Map<Integer,WeakReference<Fragment>> fragmentRefs = new HashMap<Integer,WeakReference<Fragment>>();

      public PhotoPagerAdapter(FragmentManager fm) {
         super(fm);
      }

      @Override
      public Fragment getItem(int position) {
         Fragment fragment = null;

         Resources res = getResources();
         if (res != null) {
            // Three parallel arrays indexed by the same position; the files array sets the page
            // count, so the titles and captions arrays must be at least as long.
            String[] imagePaths= res.getStringArray(R.array.Gallery227376_photo_files);
            String[] imageTitles = res.getStringArray(R.array.Gallery227376_photo_titles);
            String[] imageDescriptions = res.getStringArray(R.array.Gallery227376_photo_captions);
            if (imagePaths != null &&
                  imageTitles != null &&
                  imageDescriptions != null) {
               // The "Gallery227376/gallery_0/" prefix must match the one in getPhotoAssetPath, or
               // viewed and saved or shared files will differ.
               fragment = PhotoViewerFragment.newInstance(
                     "Gallery227376/gallery_0/" + imagePaths[position],
                     imageTitles[position], imageDescriptions[position],
                     captionsShown, settings);
                  }
         }

         return fragment;
      }

      @Override
      public int getCount() {
         Resources res = getResources();
         // Re-reads the resource array on each call; the page count is the number of photo file
         // names.
         return res.getStringArray(R.array.Gallery227376_photo_files).length;
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
         super.destroyItem(container, position, object);
         // Clears the referent but keeps the map entry, so later lookups at this position get a
         // reference whose get() returns null.
         WeakReference<Fragment> mWeakRef = fragmentRefs.get(position);
         if (mWeakRef != null) {
            mWeakRef.clear();
         }
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
         // The superclass returns the fragment already attached at this position, or builds one
         // through getItem; the new weak reference replaces any old one for the position.
         Object fragment = super.instantiateItem(container, position);
         if (fragment != null) {
            PhotoViewerFragment pagerFragment = (PhotoViewerFragment) fragment;

            //need to retrieve the fragment references from previous instantiations
            WeakReference<Fragment> mWeakRef = fragmentRefs.get(position);
            if (mWeakRef != null) {
               mWeakRef.clear();
            }
            fragmentRefs.put(position, new WeakReference<Fragment>(pagerFragment));
         }

         return fragment;
      }
   }

   /**
    * Three outcomes: already granted leads straight to setAsWallpaper; a rationale is due, so a
    * dialog is shown first; otherwise the system prompt is shown. The last two resume in
    * onRequestPermissionsResult.
    */
   private void checkStoragePermission() {
      // Check whether the app already has the storage permission, and whether a
      // rationale dialog should be shown before requesting it.
      permissionRequestCode = 2;
      // Permission is not granted
      if (ContextCompat.checkSelfPermission(this,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
         // Should we show an explanation?
         if (ActivityCompat.shouldShowRequestPermissionRationale(this,
               android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The system request goes out only if the user presses OK in this dialog.
            showConfirmDialog(getString(R.string.file_save_permission_request),
                  new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialog, int which) {

                        if (which == DialogInterface.BUTTON_POSITIVE)
                        {
                           ActivityCompat.requestPermissions(Gallery227376_Content.this,
                                 new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                 permissionRequestCode);
                        }
                     }
                  });
         } else {
            // No explanation needed, we can request the permission.
            ActivityCompat.requestPermissions(this,
                  new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                  2);
         }
      } else {
         // Permission has already been granted
         setAsWallpaper(pager.getCurrentItem());
      }
   }

   private void showConfirmDialog(String confirmationMessage,
                                  DialogInterface.OnClickListener
                                        positiveButtonClickListener) {
      // The same listener is attached to both buttons; it acts only on BUTTON_POSITIVE, so Cancel
      // just dismisses the dialog.
      AlertDialog.Builder builder = new AlertDialog.Builder(this)
            .setMessage(confirmationMessage)
            .setPositiveButton(android.R.string.ok, positiveButtonClickListener)
            .setNegativeButton(android.R.string.cancel, positiveButtonClickListener);

      AlertDialog alertDialog = builder.create();
      alertDialog.show();
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                          int[] grantResults) {
      // Only code 2 is handled here; any other code goes to the superclass. A denial or an empty
      // result does nothing.
      if (requestCode == 2) {
         switch (requestCode) {
            case 2: {
               // If request is cancelled, the result arrays are empty.
               if (grantResults.length > 0
                     && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                  //Set as wallpaper action enabled
                  setAsWallpaper(pager.getCurrentItem());
               }
            }
         }
      } else
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
   }

   final class WallpaperSetReceiver extends BroadcastReceiver	{
      @Override
      public void onReceive(Context context, Intent intent) {
         // Toasts only for changes this activity started directly, then clears the flag so later
         // broadcasts stay silent.
         if (wallpaperSetPending) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            wallpaperSetPending = false;
         }
      }
   }

   /**
    * Looks up an existing MediaStore row whose DATA column equals the file's absolute path. A
    * match returns the content URI with its id appended, so id 42 gives the images URI followed by
    * "/42". With no match, a row is inserted for the file if it exists; otherwise the result is
    * null. The cursor is closed on each branch.
    */
   private static Uri insertImageIntoMediaStore(final Context context, final File imageFile) {

      String filePath = imageFile.getAbsolutePath();
      Cursor cursor = context.getContentResolver().query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[] {MediaStore.Images.Media._ID},
            MediaStore.Images.Media.DATA + "=? ",
            new String[] {
                  filePath
            }, null);

      if (cursor != null && cursor.moveToFirst()) {
         int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
         cursor.close();
         return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
      } else if (imageFile.exists()) {
         if (cursor != null) {
            cursor.close();
         }
         ContentValues values = new ContentValues();
         values.put(MediaStore.Images.Media.DATA, filePath);

         return context.getContentResolver().insert(
               MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
               values);
      } else {
         if (cursor != null) {
            cursor.close();
         }
         // the file does not exist => you have a problem
         return null;
      }
   }

   /**
    * Copies in 8192-byte chunks through buffered streams. IOExceptions are printed and rethrown,
    * and saveImageToGallery then deletes the partial target.
    */
   private static void copyAssetToFile(AssetFileDescriptor assetFile, File targetFile)
         throws IOException { // file copy from assets to photos folder
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try {
         byte[] buffer = new byte[8192];
         inputStream = new BufferedInputStream(assetFile.createInputStream());
         outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));

         // read returns -1 only at end of stream, which ends the loop.
         for (int len; (len = inputStream.read(buffer)) != -1; ) {
            outputStream.write(buffer, 0, len);
         }
      } catch (IOException e) {
         e.printStackTrace();
         throw e;
      } finally {
         try {
            if (inputStream != null) {
               inputStream.close();
            }
            if (outputStream != null) {
               outputStream.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
            throw e;
         }
      }
   }

   private Uri saveImageToGallery(int index, boolean isImageWallpaper) {

      String photoPath = getPhotoAssetPath(index); // asset path of the photo
      Uri contentUri = null;
      if (photoPath != "") {
         // Parsed only so getLastPathSegment can pull the file name out of the asset path.
         contentUri = Uri.parse(photoPath);
      } else {
         return null; // return if the asset file path not available
      }

      String imageName = "";
      String newImagePath = null;
      String extension = "";
      if (contentUri != null) {
         String path = contentUri.getLastPathSegment(); // to get the image name from the path
         extension = path.substring(path.lastIndexOf(".")); // to get the image Extension from path
         if (isImageWallpaper) {
            if (path == null ||
                  "".equals(path)) {
               imageName = "wallpaper";
               extension = ".jpg";
            } else {
               imageName = "wallpaper";
               extension = path.substring(path.lastIndexOf("."));
            }
         } else {
            if (path == null ||
                  "".equals(path)) {
               imageName = "image";
               extension = ".jpg";
            } else {
               imageName = path;
            }
         }

         File imageFolder;
         // From API 8 the public pictures directory is asked for directly; older builds compose
         // the same location under external storage by hand.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            imageFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                  File.separator + "Peacock Wallpaper");
         } else {
            imageFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Peacock Wallpaper");
         }

         // Created on the first save.
         if (!imageFolder.exists()) {
            imageFolder.mkdirs();
         }
         String destinationFile = imageFolder.getAbsolutePath();
         if (destinationFile != null) {
            newImagePath = uniqueFileName(destinationFile, imageName, extension);
         }
      }

      // Copy the asset file to position
      File newFile = null;
      Uri newContentUri = null;
      if (newImagePath != null) {
         // Use the uri to find the file
         newContentUri = Uri.parse(newImagePath);
         if (newContentUri != null) {
            newFile = new File(newContentUri.getPath());
         }
      }
      if (newFile != null) {
         try {
            copyAssetToFile(getResources().getAssets().openFd(photoPath), newFile);
            // Asks the media scanner to index the new file so it shows up in gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newContentUri));
         } catch (IOException e) {
            e.printStackTrace();
            // A partial copy is dropped, so no MediaStore row is made for it.
            newFile.delete();
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
         }
      }

      return newContentUri;
   }



   // Builds a file:// URI for a file name not yet taken in the destination folder
   private static String uniqueFileName(String destination, String baseName, String extension) {
      // Tries baseName + extension first, then appends 1, 2 and so on. With "wallpaper" and
      // ".jpg", if wallpaper.jpg and wallpaper1.jpg both exist, the result ends in wallpaper2.jpg.
      int index=0;
      String suggestedName = baseName + extension;
      while ((new File(destination, suggestedName).exists())) {
         index++;
         suggestedName = baseName + index + extension;
      }

      return "file://" + destination + File.separator + suggestedName;
   }

   /**
    * On API 9 and above, or when WallpaperCompat asks for it, the attach-intent path is taken;
    * only on older builds is the asset streamed straight into WallpaperManager.
    */
   private void setAsWallpaper(int currentIndex) {
      if (canSetWallpaper) {

         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
               || WallpaperCompat.useAttachIntent()) { // save the file to the gallery and offer it through an attach intent
            attachAsWallpaper(currentIndex);
         } else { // otherwise set the wallpaper directly from the asset
            String path = getPhotoAssetPath(currentIndex);
            if (path != "") {
               try {
                  // Raised before setStream so that the WALLPAPER_CHANGED broadcast it triggers
                  // finds the flag set.
                  wallpaperSetPending = true;
                  try (InputStream inputStream = getResources().getAssets().open(path)) {
                     WallpaperManager.getInstance(this).setStream(inputStream);
                  }
               } catch (IOException ex) {

                  wallpaperSetPending = false;
                  Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
               }
            }
         }
      }
   }

   /**
    * Saves the photo to the public folder, resolves its MediaStore URI and offers it to apps that
    * accept ACTION_ATTACH_DATA. If no activity can take the chooser, it falls back to the system
    * wallpaper chooser or to a direct setStream.
    */
   private void attachAsWallpaper(int currentIndex) {
      if (canSetWallpaper) {
         Intent intent;
         String photoPath = getPhotoAssetPath(currentIndex);
         if (photoPath != "") {
            Uri photoUri = saveImageToGallery(currentIndex, canSetWallpaper);
            Uri mediaStoreUri = insertImageIntoMediaStore(this, new File(photoUri.getPath()));

            if (mediaStoreUri != null) {
               intent = new Intent(Intent.ACTION_ATTACH_DATA);
               intent.setDataAndType(mediaStoreUri, "image/*");
               // The MIME type is also put in a "mimeType" extra alongside setDataAndType.
               intent.putExtra("mimeType",
                     "image/*");
               intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                     Intent.FLAG_GRANT_READ_URI_PERMISSION);

               // Set up the chooser
               Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
               // NEW_TASK lets the chooser start in its own task.
               chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               // Try to start the chooser; if nothing can handle it, fall back.
               try {
                  startActivity(chooserIntent);
               } catch (ActivityNotFoundException ex) {
                  // Hand over to the wallpaper helper if it can, else set the wallpaper directly
                  if (WallpaperCompat.hasWallpaperChooser()) {
                     WallpaperCompat.openWallpaperChooser(this);
                  } else {
                     try {
                        String path = photoPath;
                        if (path != "") {
                           try {
                              wallpaperSetPending = true;
                              try (InputStream inputStream = getResources().getAssets().open(path)) {
                                 WallpaperManager.getInstance(this).setStream(inputStream);
                              }
                           } catch (IOException ex1) {
                              wallpaperSetPending = false;
                              Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                           }
                        }
                     } catch (NullPointerException npe)
                     {}
                  }
               }
            }
         }
      }
   }

   /**
    * Returns "" for an index outside the files array or with an empty name; otherwise the asset
    * path, so index 0 with file "a.jpg" gives "Gallery227376/gallery_0/a.jpg".
    */
   private String getPhotoAssetPath(int photoIndex) {
      String path = "";

      Resources resources = getResources();
      String photoFileNames[] = resources.getStringArray(R.array.Gallery227376_photo_files);
      if (photoIndex >= 0 && photoIndex < photoFileNames.length
            && photoFileNames[photoIndex] != "") {
         path = "Gallery227376/gallery_0/" + photoFileNames[photoIndex];
      }
      return path;
   }

   /**
    * Returns null when sharing is disabled or the share intent could not be built. The
    * menu and context-menu paths check for that before starting it.
    */
   private Intent createShareChooser(int index) {
      // The null return from createShareIntent passes through unchanged, so callers see one null
      // for both a disabled share and a failed copy.
      if (canShare) {
         Intent shareIntent = createShareIntent(index);
         if (shareIntent != null) {
            return Intent.createChooser(shareIntent, getString(R.string.share_using));
         }
      }
      return null;
   }

   /**
    * Copies the asset into the app's private files directory under a name made of the current time
    * in milliseconds plus the original extension, then wraps it in a URI from the
    * "<package>.provider" file provider with a read grant. Any exception while copying or building
    * the URI yields null.
    */
   private Intent createShareIntent(int currentIndex) {
      Intent intent = null;
      if (canShare) {
         intent = new Intent(Intent.ACTION_SEND);
         intent.setType("image/*");
         String photoPath = getPhotoAssetPath(currentIndex);
         if (photoPath != "") {
            String extension = photoPath.substring(photoPath.lastIndexOf("."));
            String shareFileName = System.currentTimeMillis() + extension;

            File shareFile = new File(getFilesDir(), shareFileName);
            try (InputStream stream = getAssets().open(photoPath);
                 FileOutputStream fOut = new FileOutputStream(shareFile)) {
               byte[] buffer = new byte[1024];

               int size;
               // Stops when read returns -1 at end of stream, or 0.
               while ((size = stream.read(buffer,0,1024)) > 0) {
                  fOut.write(buffer, 0, size);
               }

               fOut.close();
               stream.close();
               // Store the image as a URI

               Uri imageUri = FileProviderWrapper.getUriForFile(
                     getApplicationContext(),
                     getPackageName() + ".provider",
                     shareFile);
               intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
               intent.putExtra(Intent.EXTRA_STREAM, imageUri);

            } catch (Exception e) {
               intent = null;
            }
         } else {
            intent = null;
         }
      }
      return intent;
   }

}
