/*
 * Shows a swipeable pager of photos listed in a string-array resource, and lets the user share the
 * current photo, set it as wallpaper or toggle captions. PhotoPagerAdapter builds one
 * PhotoViewerFragment per array entry and keeps weak references to the live ones. The caption
 * toggle and the page-change callbacks use those references to push captionsVisible into each
 * fragment. Setting a wallpaper first passes a storage-permission check; once granted,
 * setAsWallpaper copies the asset to public pictures storage, finds or inserts its MediaStore row
 * and offers an attach-data chooser, with WallpaperManager as a fallback. A receiver registered in
 * onCreate and unregistered in onDestroy shows a success toast when the wallpaper changes while a
 * direct set is pending.
 */
package com.mivorio.dev680484.app745432;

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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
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

public class Gallery214284_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

	 PhotoPagerAdapter pagerAdapter;
	 PhotoViewPager pager;

	int lastIndex = -1;

    /**
     * When true, onCreate opens the pager at the page given by the launching intent's
     * "index_position" extra.
     */
    private boolean useIntentIndex = true;

	/**
	 * Worked out once per instance from FeatureCheck; it gates the wallpaper menu items, the
	 * wallpaper context item and setAsWallpaper itself.
	 */
	private boolean wallpaperEnabled = !FeatureCheck.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	/**
	 * Static, so every instance of this screen shares one checker; passesContentCheck uses it.
	 */
	private static ContentChecker contentChecker = new ContentChecker();

	/**
	 * Final so that the very instance registered in onCreate is the one unregistered in onDestroy.
	 */
	private final BroadcastReceiver wallpaperSetReceiver = new WallpaperSetReceiver();
	/**
	 * Set just before a direct WallpaperManager write and cleared when that write fails or when
	 * the change broadcast arrives, so the success toast only follows a set started here.
	 */
	private boolean wallpaperPending = false;
    /**
     * requestStoragePermission always sets this to 2, which is the case onRequestPermissionsResult
     * handles.
     */
    private int permissionRequestCode;
    /**
     * Live caption toggle: it starts from captionsEnabled, onCreate overwrites it from saved
     * state, and the captions menu item flips it.
     */
    private boolean captionsVisible = captionsEnabled;
    private ThumbnailLoader thumbnailLoader = null;

	private Uri saveWallpaperFile(int index, boolean wallpaperMode) {
		Uri saveUri = null;
		String path = getPhotoPath(index);
		if (path != "") {
			Uri fileUri = Uri.parse(path);
			if (fileUri != null) {

				String filename = fileUri.getLastPathSegment();
				String suffix = filename.substring(filename.lastIndexOf("."));

				// In wallpaper mode the base name becomes "wallpaper" but the asset's extension is
				// kept, e.g. sunset.png is saved as wallpaper.png, or as wallpaper1.png if that
				// name is taken.
				boolean useAssetName = !wallpaperMode;
				if (useAssetName) {
					if (filename == null || "".equals(filename)) {
						filename = "image";
						suffix = ".jpg";
					}
				} else {
					if (filename == null || "".equals(filename)) {
						filename = "wallpaper";
						suffix = ".jpg";
					} else {
						suffix = filename.substring(filename.lastIndexOf("."));
						filename = "wallpaper";
					}
				}

				File storagePath = null;
				// getExternalStoragePublicDirectory exists from FROYO on; older releases build the
				// same Pictures subfolder path by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					storagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Gold Wallpaper");
				} else {
					storagePath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator +  "Gold Wallpaper");
				}

				// mkdirs also creates any missing parent directories.
				if (!storagePath.exists()) {
					storagePath.mkdirs();
				}

				String outputUriStr = storagePath.getAbsolutePath();
				if (outputUriStr != null) {
					outputUriStr = uniqueFileUri(outputUriStr, filename, suffix);
				}

				File outputFile = null;

				if (outputUriStr != null) {
					saveUri = Uri.parse(outputUriStr);
					if (saveUri != null) {
						outputFile = new File(saveUri.getPath());
					}
				}

				if (outputFile != null) {
					try {
						// openFd reads the asset through a file descriptor, which works only for
						// assets stored uncompressed in the package; an IOException is logged and
						// skips the scan broadcast.
						AssetFileDescriptor fd = getResources().getAssets().openFd(path);
						copyAsset(fd, outputFile);

						// The scan broadcast lets MediaStore index the new file, so setAsWallpaper
						// can later look it up by path.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, saveUri);
						sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return saveUri;
	}

	private static String uniqueFileUri(String basePath, String filename, String suffix) {
		String output = filename + suffix;
		File uniqueFile = new File(basePath, output);

		int count = 0;
		while (uniqueFile.exists()) {
			count++;
			output = filename + count + suffix;
			uniqueFile = new File(basePath, output);
		}

		return "file://" + basePath + File.separator + output;
	}


    /**
     * Ignores indices outside the adapter's range, which covers position + 1 on the last page.
     * instantiateItem hands back the fragment the adapter already holds for that position, or
     * creates one.
     */
    private void setCaptionState(int index, boolean visible, boolean animate) {
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, index);
            if (fragment != null) {
                fragment.setCaptionVisible(visible, animate);
            }
        }
    }

	/**
	 * Streams the asset into outputFile in 8 KB chunks, replacing any existing content, and closes
	 * both streams in finally; IOExceptions are logged and rethrown to the caller.
	 */
	private static void copyAsset(AssetFileDescriptor assetFile, File outputFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {

			byte[] buff = new byte[1024 * 8];

			in = new BufferedInputStream(assetFile.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(outputFile));

			int read = 0;
			while ((read = in.read(buff)) != -1) {
				out.write(buff, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Builds a JPEG ACTION_SEND wrapped in a chooser. Its stream is a content Uri on the app's
	 * FileAssetProvider that points at the asset path. Returns null when sharing is off or the
	 * index has no photo.
	 */
	private Intent createShareIntent(int index) {
		Intent result = null;
		if (shareEnabled) {
			if (shareEnabled) {
				result = new Intent(Intent.ACTION_SEND);
				result.setType("image/jpeg");

				String path = getPhotoPath(index);
				if (path != "") {
					Uri sharePhotoUri = Uri
							.parse("content://com.mivorio.dev680484.app745432.provider.FileAssetProvider/" + path);
					result.putExtra(Intent.EXTRA_STREAM, sharePhotoUri);
				} else {
					result = null;
				}
			}
		} else {
			result = null;
		}

		if (result != null) {
			result = Intent.createChooser(result, getString(R.string.share_using));
		}

		return result;
	}

	/**
	 * Maps a pager index to an asset path under the gallery folder; an index out of range or a
	 * blank array entry gives the empty string, which callers treat as no photo.
	 */
	private String getPhotoPath(int index) {
		String result = "";
		String[] photos = getResources().getStringArray(R.array.Gallery214284_photo_files);
		if (index >=0 && index < photos.length && !"".equals(photos[index])) {
			result = "Gallery214284/gallery_745432_680484_214284/" + photos[index];
		}
		return result;
	}

	/**
	 * Before Gingerbread, and without chooser support, it streams the asset straight into
	 * WallpaperManager. Otherwise it saves a copy, gets a MediaStore Uri for it and offers an
	 * ACTION_ATTACH_DATA chooser. If no activity can handle the chooser, it uses
	 * WallpaperSupport's fallback or a direct write.
	 */
	private void setAsWallpaper(int index) {
		if (wallpaperEnabled) {
			boolean useOldMethod = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isChooserSupported();
			if (useOldMethod) {
				String path = getPhotoPath(index);
				if (path != "") {
					try {
						// Set before the write so that the ACTION_WALLPAPER_CHANGED broadcast the
						// write causes shows the success toast.
						wallpaperPending = true;
						InputStream inputStream = getResources().getAssets().open(path);
						WallpaperManager.getInstance(this).setStream(inputStream);
						inputStream.close();
					} catch (IOException ex) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				if (wallpaperEnabled) {
					String path = getPhotoPath(index);
					if (path != "") {
						// wallpaperEnabled is true on this path, so the copy is named "wallpaper"
						// plus the asset's extension.
						Uri fileUri = saveWallpaperFile(index, wallpaperEnabled);
						File photoFile = new File(fileUri.getPath());
						Uri contentUri = null;
						String filePath = photoFile.getAbsolutePath();
						// Looks up the saved file's MediaStore row by absolute path in the _data
						// column. If the scanner has not indexed it yet, a row holding just that
						// path is inserted, so a content Uri is still available.
						Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.Media._ID}, "_data=? ", new String[] { filePath }, null);
						if (cur != null && cur.moveToFirst()) {
							int id = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media._ID));
							contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						} else if (photoFile.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, filePath);
							contentUri =
									getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (cur != null) {
							cur.close();
						}
						if (contentUri != null) {
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(contentUri, "image/*");
							intent.putExtra("mimeType", "image/*");
							// The read and write grants let whichever app the user picks open the
							// MediaStore Uri.
							intent.addFlags(
									Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooser = Intent
									.createChooser(intent, getString(R.string.set_as_chooser_title));
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								startActivity(chooser);
							} catch (ActivityNotFoundException e) {
								// Used only when no activity takes the attach intent; without a
								// WallpaperSupport fallback the asset is written directly, as in
								// the pre-Gingerbread branch.
								if (WallpaperSupport.hasFallback()) {
									WallpaperSupport.showFallback(this);
								} else {
									try {
										if (path != "") {
											try {
												wallpaperPending = true;
												InputStream inputStream = getResources().getAssets().open(path);
												WallpaperManager.getInstance(this).setStream(inputStream);
												inputStream.close();
											} catch (IOException ex) {
												wallpaperPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper,
													   Toast
														.LENGTH_LONG)
													 .show();
											}
										}
									} catch (NullPointerException npe) {
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Reacts to every wallpaper change but shows the toast only while a direct set is pending,
	 * then clears the flag so later changes stay silent.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver {
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

    /**
     * Sets the wallpaper at once when write-storage access is already granted. Otherwise it
     * requests access, showing a rationale dialog first when the system advises one; the answer
     * comes back to onRequestPermissionsResult under code 2.
     */
    private void requestStoragePermission() {
        permissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Explain why the permission is needed before asking again.
                String msg = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the positive button re-requests the permission; cancel just closes
                        // the dialog.
                        switch (i) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery214284_Content.this,
                                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;
                        }
                    }
                };

                AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setMessage(msg)
                    .setPositiveButton(android.R.string.ok, listener)
                    .setNegativeButton(android.R.string.cancel, listener)
                    .create();
                alertDialog.show();
            } else {

                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        permissionRequestCode);
            }
        } else {
            setAsWallpaper(pager.getCurrentItem());
        }

    }

	/**
	 * Drops the captions and wallpaper items from the inflated menu when those features are off,
	 * and adds a share action that is always shown in the action bar.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.share:
				startActivity(createShareIntent(pager.getCurrentItem()));
				return true;
            case R.id.set_as_wallpaper:
                requestStoragePermission();
                return true;
            case R.id.captions:
                // The current page animates its caption change; every other fragment still
                // reachable through the weak references switches without animation. Pages created
                // later read captionsVisible in getItem.
                captionsVisible = !captionsVisible;
                int current = pager.getCurrentItem();
                setCaptionState(current, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment cached = null;
                    WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
                    if (fragmentRef != null) {
                        cached = fragmentRef.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment)cached;
                    if (i != current && fragment != null) {
                        fragment.setCaptionVisible(captionsVisible, false);
                    }
                }
                return true;
		}
		return super.onOptionsItemSelected(item);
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
	protected void onDestroy() {
		super.onDestroy();

		// Pairs with registerReceiver in onCreate, so each created instance registers and
		// unregisters exactly once.
		unregisterReceiver(wallpaperSetReceiver);
	}

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

        initViews();

        // Restores the caption toggle from saved state, defaulting to shown, before the adapter is
        // built, so new fragments start in the right state.
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
        thumbnailLoader = ThumbnailLoader.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperSetReceiver, filter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = findViewById(R.id.pager);
		// 16 dp converted to pixels for the screen density, e.g. 32 px at density 2.0.
		int pagerMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics());
		pager.setPageMargin(pagerMargin);

		pager.setAdapter(pagerAdapter);

        pager.setOnPageChangeListener(this);

        // A missing extra or the value -1 leaves the pager on page 0; false jumps there without a
        // scroll animation.
        if (useIntentIndex) {
            int initialIndex = -1;
            Bundle b = getIntent().getExtras();
            if (b != null) {
                initialIndex = b.getInt("index_position", -1);
            }

            if (initialIndex != -1) {
                pager.setCurrentItem(initialIndex, false);
            }
        }

        AdBanner.load(this, findViewById(R.id.contentAdLayout), NavigationManagerTablet.AdBannerLocation.CONTENT);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
            outState.putBoolean("CaptionState", captionsVisible);
        }
	}

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Uses the same key and default as onCreate and reads the value before calling super.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

	/**
	 * During a drag, both the page on the left and the one coming in from the right get the
	 * current caption state; position + 1 past the end is ignored by setCaptionState.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        setCaptionState(position, captionsVisible, false);
        setCaptionState(position + 1, captionsVisible, false);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery214284_activity_title);
    }

    @Override
    protected String getActivityType() {
        return "Photo";
    }

    @Override
	protected boolean isContentActivity() {
		return true;
	}

	@Override
	protected boolean passesContentCheck() {
		return contentChecker.check(this, "none");
	}

	@Override
    protected void setContentLayout() {
		setContentView( R.layout.photo_main);
	}

    /**
     * Maps both unpinned detail themes to their pinned counterparts; any other theme passes
     * through unchanged.
     */
    @Override
    public int getThemeResId() {
        int id = super.getThemeResId();
        if (id == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            id = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (id == R.style.DetailOverrides_UnpinnedNoImage) {
			id = R.style.DetailOverrides_PinnedNoImage;
		}
        return id;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
	public String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onPageSelected(int position) {
        // Clears the pager's pendingState before applying the caption state to the newly selected
        // page.
        pager.pendingState = null;
        setCaptionState(position, captionsVisible, false);
	}

	@Override
	public final void refreshAds() {
		super.refreshAds();

        // Reloads the content banner into the same layout that onCreate used.
        AdBanner.load(this, findViewById(R.id.contentAdLayout), NavigationManagerTablet.AdBannerLocation.CONTENT);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

    /**
     * Group ids carry the action, 1 for wallpaper and 3 for share, and onContextItemSelected
     * switches on them; every item uses id 0.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        super.onCreateContextMenu(menu, view, info);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int index = pager.getCurrentItem();
        if (index != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        requestStoragePermission();
                    }
                    return true;
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = createShareIntent(index);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Only code 2, the storage request, is handled here. The wallpaper is set only when the first
     * result is granted; an empty result array does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setAsWallpaper(pager.getCurrentItem());

                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * One page per entry of the photo-files array. fragmentRefs maps each position to a weak
     * reference to its live fragment, so the activity can reach it without keeping destroyed
     * fragments alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

        Map<Integer, WeakReference<Fragment>> fragmentRefs =
                new HashMap<Integer, WeakReference<Fragment>>();

		@Override
		public int getCount() {
			return getResources().getStringArray(R.array.Gallery214284_photo_files).length;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment result = null;

			Resources r = getResources();
			if (r != null) {
				String[] fileArray = r.getStringArray(R.array.Gallery214284_photo_files);
				String[] titleArray = r.getStringArray(R.array.Gallery214284_photo_titles);
				String[] commentArray = r.getStringArray(R.array.Gallery214284_photo_captions);
				if (fileArray != null && titleArray != null && commentArray != null) {
					// The files, titles and captions arrays are indexed in parallel, so titles and
					// captions need at least as many entries as files.
					result = PhotoViewerFragment.newInstance("Gallery214284/gallery_745432_680484_214284/" + fileArray[position], titleArray[position], commentArray[position], captionsVisible, thumbnailLoader);
				}
			}
			return result;
		}

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clears the reference but keeps the map entry; instantiateItem replaces it when the
            // page is created again.
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Replaces any earlier reference for this position, whether the fragment is new or
            // restored from saved state.
            Object result = super.instantiateItem(container, position);
            PhotoViewerFragment fragment = (PhotoViewerFragment)result;
            if (fragment != null) {
                WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
                if (fragmentRef != null) {
                    fragmentRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return result;
        }
	}
}
