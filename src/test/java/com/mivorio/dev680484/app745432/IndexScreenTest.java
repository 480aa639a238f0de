/*
 * Tests the index screen once it has started and every thumbnail has loaded. The grid must have
 * one decoded thumbnail for each entry of the photo index array, and a tap must start the photo
 * screen at the tapped position. Context menu items must share a provider Uri or save and set a
 * wallpaper. Menus are built by asking a cell's view to fill a ContextMenuBuilder, and an item is
 * picked by its group id: 3 shares, 1 sets the wallpaper.
 */
package com.mivorio.dev680484.app745432;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class IndexScreenTest {

    /**
     * Asset folder of the photos; the shared Uri and the saved wallpaper's length are checked
     * against files under it.
     */
    private static final String PHOTOS = "Gallery214284/gallery_745432_680484_214284/";

    private Gallery214284 activity;
    private ImageView[] thumbnails;

    @Before
    public void start() throws InterruptedException {
        activity = Robolectric.buildActivity(Gallery214284.class).setup().get();
        thumbnails = Waits.thumbnails(activity.recyclerView);
    }

    /** Long-presses cell pos and chooses the context menu item of the given group. */
    private boolean chooseFromContextMenu(int pos, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // Asks the cell's view to fill the menu, as a long press would.
        activity.recyclerView.getChildAt(pos).createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getGroupId() == group) {
                return activity.onContextItemSelected(item);
            }
        }
        throw new AssertionError("no item in group " + group);
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent in EXTRA_INTENT; the typed getParcelableExtra needs
        // API 33 or later at run time.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    @Test
    public void gridShowsOneDecodedThumbnailPerIndexFile() {
        String[] files = activity.getResources().getStringArray(R.array.Gallery214284_photo_index_files);
        assertEquals(files.length, thumbnails.length);
        for (ImageView thumbnail : thumbnails) {
            assertTrue(thumbnail.getDrawable().getIntrinsicWidth() > 0);
        }
    }

    @Test
    public void tapOpensPhotoScreenAtThatPhoto() {
        activity.recyclerView.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery214284_Content.class.getName(), started.getComponent().getClassName());
        // Cell 2 sends position 2 in index_position, so the photo screen opens at that same photo.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void shareOffersTheProviderUriOfThePhoto() {
        assertTrue(chooseFromContextMenu(1, 3));
        Intent send = chosen(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.mivorio.dev680484.app745432.provider.FileAssetProvider/"
                + PHOTOS + "blue_02.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    @Test
    public void wallpaperAsksPermissionThenSavesAndOffersTheChooser() throws IOException {
        assertTrue(chooseFromContextMenu(0, 1));
        // The first choice only asks for the storage permission, with request code 2; clearing the
        // started activities means the next check sees only what the grant sets off.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).clearNextStartedActivities();

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting the permission in the shadow and then reporting the result lets the activity
        // finish the wallpaper choice for cell 0, gold_01.jpg.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Gold Wallpaper");
        try (AssetFileDescriptor photo = activity.getAssets().openFd(PHOTOS + "gold_01.jpg")) {
            // The saved copy has the asset's exact byte length, so the photo was copied whole.
            assertEquals(photo.getLength(), new File(folder, "wallpaper.jpg").length());
        }
        Intent attach = chosen(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertNotNull(attach.getData());

        // The next time no app takes the chooser, so the wallpaper is set from the asset.
        shadowOf(app).checkActivities(true);
        // With checkActivities on, the chooser finds no taker, and the second save gets the new
        // name wallpaper1.jpg.
        assertTrue(chooseFromContextMenu(0, 1));
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
        // The wallpaper-changed broadcast reaches the screen's receiver once the looper idles, and
        // that receiver shows the success toast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
