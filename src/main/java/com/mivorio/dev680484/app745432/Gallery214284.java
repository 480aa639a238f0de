/*
 * Shows the app's bundled asset photos in a grid, opens a detail screen on tap, and offers a
 * long-press menu to set a photo as wallpaper or share it. onCreate registers a wallpaper-change
 * receiver, sizes the grid columns from the display and attaches PhotoAdapter, whose view holders
 * send taps to onPhotoClick and build the context menu. A menu choice returns to
 * onContextItemSelected with the adapter position as item id and the action as group id. The
 * wallpaper action may first wait for the storage permission through onRequestPermissionsResult,
 * then setAsWallpaper copies the asset to the public Pictures folder and offers it to a chooser.
 */
package com.mivorio.dev680484.app745432;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery214284 extends MivorioActivity implements OnPhotoClickListener {
  /**
   * Static switch read both by the view holder, which decides whether to attach a context menu,
   * and by the menu code, which decides whether to add and handle the share item.
   */
  private static boolean shareEnabled = true;
  /**
   * Evaluated once when the class loads; it gates the wallpaper menu item, the wallpaper branch of
   * onContextItemSelected and the whole body of setAsWallpaper.
   */
  private static final boolean wallpaperEnabled = !FeatureCheck.isWallpaperDisabled();

  private static final ContentChecker contentChecker = new ContentChecker();

  protected RecyclerView recyclerView;
  PhotoAdapter adapter;

  protected RecyclerView.LayoutManager layoutManager;

  /**
   * Set to 2 before the rationale dialog so the dialog's OK button requests with the same code
   * that onRequestPermissionsResult handles.
   */
  int permissionRequestCode;

  /**
   * -1 means not yet loaded; onCreate fills it from IndexStore only while it still holds -1.
   */
  int lastIndex = -1;
  private int pendingIndex = -1;
  /**
   * Remembers the long-pressed position across an asynchronous permission request so the result
   * callback knows which photo to set.
   */
  private int pendingPosition;

  /**
   * Raised just before a direct WallpaperManager.setStream call and lowered on failure, so the
   * receiver toasts only for changes this activity made and only once.
   */
  private boolean wallpaperPending = false;
  private final BroadcastReceiver wallpaperSetReceiver = new WallpaperReceiver();

  private int columnWidth = 0;
  private int spanCount = 0;
  /**
   * 1 selects a grid with spanCount columns and spacing; 0 or any other value selects a
   * single-column list.
   */
  private int layoutType = 1;


  /**
   * Registered in onCreate for ACTION_WALLPAPER_CHANGED and unregistered in onDestroy, so it lives
   * exactly as long as the activity.
   */
  private final class WallpaperReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
      if (Gallery214284.this.wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        Gallery214284.this.wallpaperPending = false;
      }
    }
  }


  /**
   * Copies a photo from the assets to the public pictures folder.
   *
   * @param index photo index to save
   * @param setWallpaper names the saved file "wallpaper" instead of keeping the asset's name
   * @return Uri of the target file, or null if no target file could be determined.
   */
  private Uri saveWallpaperFile(int index, boolean setWallpaper)
  {
      File file = null;
      // getPhotoPath returns an empty string when the resource entry for this index is empty,
      // which skips straight to returning null.
      String filePath = getPhotoPath(index);
      if (filePath != "") {
          Uri assetUri = Uri.parse(filePath);
          if (assetUri != null) {
              // For an asset path ending in "photo7.jpg" the base is "photo7.jpg" and the
              // extension ".jpg", taken from the last dot onward.
              String base = assetUri.getLastPathSegment();
              String ext = base.substring(base.lastIndexOf("."));

              // In wallpaper mode the name becomes "wallpaper" with the asset's extension kept, so
              // repeated saves produce wallpaper.jpg, wallpaper1.jpg and so on through
              // uniqueFileUri.
              if (setWallpaper) {
                  if (base != null && !"".equals(base)) {
                      ext = base.substring(base.lastIndexOf("."));
                      base = "wallpaper";
                  }
                  else
                  {
                      base = "wallpaper";
                      ext = ".jpg";
                  }
              }
              else {
                  if (base == null || "".equals(base)) {
                      base = "image";
                      ext = ".jpg";
                  }
              }

              File folder;
              // API 8 and later ask the platform for the public Pictures directory; older releases
              // build the same layout under the external storage root by hand.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                  // NOTE: This method was added in API level 8
                  folder = new File(Environment.getExternalStoragePublicDirectory(
                          Environment.DIRECTORY_PICTURES), File.separator + "Gold Wallpaper");
              }
              else
              {
                  folder = new File(
                      Environment.getExternalStorageDirectory() +
                      File.separator + "Pictures" + File.separator + "Gold Wallpaper");
              }

              // The target folder is created on first use so the FileOutputStream in copyAsset has
              // a parent directory.
              if (!folder.exists()) {
                  // Create the folder
                  folder.mkdirs();
              }

              // Get the folder path
              String folder_main = folder.getAbsolutePath();

              if (folder_main != null) {
                  String path = uniqueFileUri(folder_main, base, ext);
                  if (path != null) {
                      Uri uri = Uri.parse(path);
                      if (uri != null) {
                        file = new File(uri.getPath());
                      }

                      if (file != null) {
                          try {
                              AssetManager assetManager = getResources().getAssets();
                              // openFd needs the asset stored uncompressed in the package;
                              // otherwise it throws an IOException, which the catch below logs.
                              AssetFileDescriptor afd = assetManager.openFd(filePath);
                              copyAsset(afd, file);

                              // The media scanner broadcast makes the new file visible to gallery
                              // apps and to the MediaStore lookup that setAsWallpaper performs
                              // next.
                              Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                              sendBroadcast(scanFileIntent);

                              return uri;
                          }
                          catch (IOException e) {
                              e.printStackTrace();
                          }
                      }

                      // Reached after a failed copy; the Uri is still returned, and setAsWallpaper
                      // then relies on file.exists() before inserting a MediaStore row.
                      return uri;
                  }

              }
          }
      }

      return null;
  }


    /**
     * Gets unique file URI in format: file://[path]/base[ext]
     *
     * Will try to find a unique name for the file by adding an integer to the provided base name.
     * @param path Base directory for the file Uri.
     * @param base Base name for the file name.
     * @param ext File name extension (e.g. .jpg). Needs to be at least an empty string ("").
     * @return Returns the file Uri. Note that return is
     * of type string and still needs to be parsed to Uri.
     */
    private static String uniqueFileUri(String path, String base, String ext)
    {
        // The first candidate has no counter; if "wallpaper.jpg" exists the loop tries
        // "wallpaper1.jpg", then "wallpaper2.jpg", with no separator before the number, until a
        // free name is found.
        String file = base + ext;
        File uniqueFile = new File(path, file);

        // Increase run by adding a counter to the file name
        int defaultCounter = 0;

        // Increase a counter until a unique file name is found
        while (uniqueFile.exists()) {
            defaultCounter++;
            file = base + defaultCounter + ext;
            uniqueFile = new File(path, file);
        }

        return "file://" + path + File.separator + file;
    }


    private static void copyAsset(AssetFileDescriptor afd, File outputFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            // Copies in 8 KB chunks until read returns -1 at end of stream, writing only the bytes
            // actually read in each pass.
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(afd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            int read = -1;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown after logging so saveWallpaperFile skips the media scan for an incomplete
            // file.
            throw e;
        } finally {
            // Closing the output also flushes the BufferedOutputStream; without it the last
            // buffered chunk would never reach the file.
            try {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }


    /**
     * Maps a grid position to a full-size asset path through the photo_files array; the adapter
     * draws thumbnails from photo_index_files, so both arrays must keep the same order and length
     * for a position to mean the same photo.
     */
    private String getPhotoPath(int pos)
    {
      Resources res = this.getResources();
      String[] full_photo_files = res.getStringArray(R.array.Gallery214284_photo_files);

      String path = "";
      // pos must lie inside the array or the lookup throws; an empty entry yields an empty path,
      // which callers treat as no photo.
      if (!"".equals(full_photo_files[pos])) {
          path = "Gallery214284/gallery_745432_680484_214284/" + full_photo_files[pos];
      }

      return path;
    }

    private void setAsWallpaper(int pos)
    {
        if (wallpaperEnabled) {
          // The chooser route is taken on API 9 and later or when WallpaperSupport reports chooser
          // support; otherwise the else branch sets the wallpaper directly from the asset.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isChooserSupported()) {
              if (wallpaperEnabled) {
                  InputStream is;
                  String path = getPhotoPath(pos);
                  if (path != "") {

                      // The flag passed here is wallpaperEnabled, which is always true inside this
                      // branch, so the saved copy is always named "wallpaper" plus a counter.
                      Uri assetUri = saveWallpaperFile(pos, wallpaperEnabled);

                      File file = new File(assetUri.getPath());
                      String absolutePath = file.getAbsolutePath();

                      Uri uri;
                      ContentResolver cr = this.getContentResolver();

                      String[] MEDIA_PROJECTION = {
                              MediaStore.Images.Media._ID
                      };

                      // Looks for an existing MediaStore row whose _data column equals the saved
                      // file's absolute path, so a scanned file reuses its content Uri instead of
                      // getting a second row.
                      Cursor c = cr.query(
                              MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                              MEDIA_PROJECTION, "_data=? ", new String[]{absolutePath}, null);

                      if (c != null && c.moveToFirst()) {
                          int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));

                          uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                  String.valueOf(id));
                      } else if (file.exists()) {
                          ContentValues values = new ContentValues();
                          values.put(MediaStore.Images.Media.DATA, absolutePath);

                          uri = getContentResolver().insert(
                                  MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                      } else {
                          uri = null;
                      }

                      // The cursor is closed on every branch, including the one that found no row.
                      if (c != null) {
                          c.close();
                      }

                      if (uri != null) {
                          // ACTION_ATTACH_DATA with an image type lets the user choose any app
                          // that accepts the picture, such as a wallpaper or contact picker; the
                          // flags grant that app access to the content Uri.
                          Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                          attachIntent.setDataAndType(uri, "image/*");
                          attachIntent.putExtra("mimeType", "image/*");
                          attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                          attachIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                          Intent chooserIntent = Intent.createChooser(attachIntent,
                                  getString(R.string.set_as_chooser_title));
                          // NEW_TASK lets the chooser start even when the launching context is not
                          // treated as an activity stack.
                          chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                          try {
                              startActivity(chooserIntent);
                          } catch (ActivityNotFoundException ex) {

                              // No app handles the attach intent, so a fallback screen from
                              // WallpaperSupport is shown when available, otherwise the asset is
                              // streamed straight into WallpaperManager.
                              if (WallpaperSupport.hasFallback()) {
                                  WallpaperSupport.showFallback(this);
                              } else {
                                  try {
                                      if (path != "") {
                                          try {
                                              // The pending flag is raised before setStream
                                              // because the change broadcast can arrive while or
                                              // right after the stream is applied.
                                              wallpaperPending = true;
                                              is = getResources().getAssets().open(path);
                                              WallpaperManager.getInstance(this).
                                                      setStream(is);
                                              is.close();
                                          } catch (IOException e) {
                                              wallpaperPending = false;
                                              Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).
                                                      show();
                                          }
                                      }
                                  } catch (NullPointerException e) {
                                      // Nothing more to try
                                  }
                              }
                          }
                      }
                  }
              }
          } else {
              // Below API 9 without chooser support, set the wallpaper directly
              InputStream is;
              // Direct route for old releases without a chooser: the asset stream goes straight to
              // WallpaperManager, with the same pending flag and failure toast as the fallback
              // above.
              String path = getPhotoPath(pos);
              if (path != "") {
                  try {
                      wallpaperPending = true;
                      is = getResources().getAssets().open(path);
                      WallpaperManager.getInstance(this).setStream(is);
                      is.close();
                  } catch (IOException e) {
                      wallpaperPending = false;
                      Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                  }
              }
          }
        }
    }


    @Override
    protected void onStart() {
      super.onStart();
    }

    @Override
    protected void onStop() {
      super.onStop();
    }


    @Override
    protected final String getActivityType() {
      return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
    return getString(R.string.Gallery214284_activity_title);
  }

  @Override
  protected final void setContentLayout() {
    setContentView(R.layout.photo_index_main);
  }

  @Override
  public final void refreshAds() {
    super.refreshAds();
    // After the base refresh, the banner is loaded again into the content ad container at the
    // CONTENT location.
    AdBanner.load(this, findViewById(R.id.contentAdLayout), NavigationManagerTablet.AdBannerLocation.CONTENT);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Registration here is balanced by unregisterReceiver in onDestroy; both run once per activity
    // instance.
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperSetReceiver, filter);

    if (lastIndex == -1) {
        lastIndex = IndexStore.getLastIndex(this);
    }

    initViews();

    recyclerView = findViewById(R.id.recycler);

    if (recyclerView != null) {
        // Sets the number of columns from a third of the shorter display side.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // Column width starts as a third of the shorter side, e.g. 1000x1800 gives min(333, 600) =
        // 333 and 1000 / 333 = 3 columns.
        columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
        spanCount = display.getWidth() / columnWidth;

        // Integer division drops the remainder, so one column is added when the width is not an
        // exact multiple: 3 < 1000 / 333.0 = 3.003 gives 4 columns, while 1080 / 360 stays at 3.
        if (spanCount < ((double) display.getWidth() / (double) columnWidth)) {
            spanCount++;
        }

        // The width is then recomputed from the final count so the columns fill the screen, e.g.
        // 1000 / 4 = 250 pixels.
        columnWidth = (display.getWidth() / spanCount);

        // Use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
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
        // The recomputed column width becomes the square thumbnail size in each view holder.
        adapter = new PhotoAdapter(this, columnWidth, this);

        if (layoutType == 1) {
            // Spacing decoration is added only for the grid layout.
            recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
        }

        recyclerView.setAdapter(adapter);
    }

    AdBanner.load(this, findViewById(R.id.contentAdLayout), NavigationManagerTablet.AdBannerLocation.CONTENT);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public void onBackPressed() {
      super.onBackPressed();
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
    String filePath;
    Intent contextMenuIntent = null;

    // The item id carries the adapter position and the group id the action, as set in
    // PhotoViewHolder.onCreateContextMenu.
    int pos = item.getItemId();
    // NO_POSITION (-1) arrives when the holder had no adapter position while the menu was built,
    // and such items go to the base class.
    if (pos != RecyclerView.NO_POSITION) {

      switch (item.getGroupId()) {
          case 1:
              if (wallpaperEnabled) {
                  // Code 2 and the stored position are what onRequestPermissionsResult uses to
                  // resume this action once permission is granted.
                  permissionRequestCode = 2;
                  pendingPosition = pos;

                  boolean hasPermission = (ContextCompat.checkSelfPermission(this,
                          Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

                  if (!hasPermission) {
                      // When a rationale is due, a dialog explains the need first; only its OK
                      // button starts the request, and Cancel leaves the action dropped.
                      if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                              Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                          String explanation = getString(R.string.file_save_permission_request);
                          DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int which) {
                                  switch (which) {
                                      case DialogInterface.BUTTON_POSITIVE:
                                          ActivityCompat.requestPermissions(Gallery214284.this,
                                                  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                  permissionRequestCode);
                                          break;
                                  }
                              }
                          };

                          (new android.app.AlertDialog.Builder(this)).
                                  setMessage(explanation).
                                  setPositiveButton(android.R.string.ok, listener).
                                  setNegativeButton(android.R.string.cancel, listener).
                                  create().show();

                          return true;
                      } else {
                          ActivityCompat.requestPermissions(this, new String[]
                                  {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);

                          return true;
                      }
                  }

                  // Permission is already held, so the wallpaper flow runs at once.
                  setAsWallpaper(pos);
              }
              return true;
          // Consumed without any action.
          case 2:
              break;
          case 3:
              // Share file through the app's FileAssetProvider content Uri
              if (shareEnabled) {
                  if (shareEnabled) {
                      Intent shareIntent = new Intent(Intent.ACTION_SEND);
                      shareIntent.setType("image/jpeg");

                      filePath = getPhotoPath(pos);
                      if (filePath != "") {
                          // Shares a content Uri made of the app's FileAssetProvider authority
                          // plus the asset path, so no copy to storage and no storage permission
                          // are involved in sharing.
                          shareIntent.putExtra(Intent.EXTRA_STREAM,
                              Uri.parse("content://com.mivorio.dev680484.app745432.provider.FileAssetProvider/" + filePath));

                          contextMenuIntent = Intent.createChooser(shareIntent,
                              getString(R.string.share_using));
                      }
                  }

                  // With an empty photo path no chooser exists, so control falls through to break
                  // and the item is still reported as handled.
                  if (contextMenuIntent != null) {
                      startActivity(contextMenuIntent);
                      return true;
                  }
              }
              break;
          default:
              return super.onContextItemSelected(item);
      }

    } else {
        return super.onContextItemSelected(item);
    }

    return true;
  }


  @Override
  public final void onPhotoClick(int index) {
      try {
          // The detail activity is resolved by name at run time; if the class is absent the tap is
          // silently ignored.
          Class<?> pageClass = Class.forName("com.mivorio.dev680484.app745432.Gallery214284_Content");
          Intent intent = new Intent(this, pageClass);

          // clear any activities that was already started to leave just one in the stack.
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

          // add index position to intent
          intent.putExtra("index_position", index);

          IntentLauncher.start(this, intent);
      }
      catch (ClassNotFoundException e) {
          // Content activity not available; the click is ignored
      }
  }


  /**
   * Binds one thumbnail cell per entry of photo_index_files; taps and long presses are routed back
   * through the OnPhotoClickListener passed in.
   */
  public static final class PhotoAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private ThumbnailLoader thumbnailLoader = null;

    String[] photoFiles;
    Resources resources;
    int fileArrayRes = R.array.Gallery214284_photo_index_files;

    private OnPhotoClickListener clickListener;
    private int itemSize;


    public PhotoAdapter(Context context, int size, OnPhotoClickListener listener) {
        inflater = LayoutInflater.from(context);
        thumbnailLoader = ThumbnailLoader.getInstance(context);

        resources = context.getResources();
        photoFiles = resources.getStringArray(fileArrayRes);

        itemSize = size;
        clickListener = listener;
    }

    @Override
    public final int getItemCount() {
      // One cell per array entry, including empty entries.
      return photoFiles.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
      View view =
        LayoutInflater.from(parent.getContext()).
            inflate(R.layout.index_grid_entry, parent, false);

      // Every holder gets the same square size and listener that the activity supplied.
      return new PhotoViewHolder(view, itemSize, clickListener);
    }

    @SuppressWarnings("WeakerAccess")
    public static final class PhotoViewHolder extends RecyclerView.ViewHolder
          implements View.OnClickListener, View.OnCreateContextMenuListener {

        private OnPhotoClickListener listener;
        ImageView thumbnail = null;

        /**
         * Registers the tap listener always, and the context menu listener only when at least one
         * menu action is enabled.
         */
        public PhotoViewHolder(View view, int thumbnailSize, OnPhotoClickListener listener) {
          super(view);

          this.listener = listener;

          view.setOnClickListener(this);

          if (wallpaperEnabled || shareEnabled) {
              view.setOnCreateContextMenuListener(this);
          }

          thumbnail = view.findViewById(R.id.thumbnail);

          if (thumbnail != null) {
             // Fixes the thumbnail to a square of the computed column width.
             thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
          }
        }

        @Override
        public final void onClick(View view) {
          if (listener != null) {
            // The position is read at click time, so it reflects the item's current adapter
            // position rather than the one at bind time.
            final int position = getAdapterPosition();
            listener.onPhotoClick(position);
          }
        }

        @Override
        public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
            int pos = getAdapterPosition();
            menu.setHeaderTitle(R.string.photo_context_menu_title);

            if (wallpaperEnabled) {
                // Group 1 means wallpaper and group 3 means share; the position is stored as the
                // item id for onContextItemSelected to read.
                menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
            }

            if (shareEnabled) {
                menu.add(3, pos, 0, R.string.photo_context_menu_share);
            }
        }
      }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;

        if (viewHolder != null && viewHolder.thumbnail != null) {
            // Thumbnails use the same asset folder as getPhotoPath but the entries of
            // photo_index_files.
            String path = "Gallery214284/gallery_745432_680484_214284/" + photoFiles[pos];

            ThumbnailTask task = new ThumbnailTask(viewHolder.thumbnail, path);
            // The ImageView is tagged with the path it waits for; the tag is cleared below when
            // the loader hands back a drawable right away.
            viewHolder.thumbnail.setTag(path);
            
            // A non-null result is displayed immediately; on null the image is left to the task
            // handed to the loader.
            BitmapDrawable drawable = thumbnailLoader.load(path, task);

            if (drawable != null) {
              viewHolder.thumbnail.setImageDrawable(drawable);
              viewHolder.thumbnail.setTag(null);
            }
        }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         @NonNull String permissions[], @NonNull int[] grantResults) {
      switch (requestCode) {
          // Code 2 is the wallpaper request; a cancelled request arrives with empty arrays, and a
          // denial leaves the pending action undone.
          case 2: {
              // If request is canceled, the result arrays are empty.
              if (grantResults.length > 0
                      && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                  // Permission was granted, set the wallpaper
                  setAsWallpaper(pendingPosition);

              }

              break;
          }

          default:
              super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
  }


  @Override
  public void onDestroy() {
      super.onDestroy();

      // Balances the registration in onCreate; after this the receiver no longer gets wallpaper
      // changes.
      unregisterReceiver(wallpaperSetReceiver);
  }


  @Override
  protected final boolean passesContentCheck() {
      // Delegates to the single ContentChecker shared by all instances, passing "none" as its
      // argument.
      return contentChecker.check(this, "none");
  }

    @Override
    public final String[] getActivityClasses() {
        // The class list comes from a string-array resource rather than from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean isHomeActivity() {
        return false;
    }

}
