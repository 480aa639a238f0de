/*
 * Tests the photo screen opened the way the index screen opens it. The @Before method taps cell 2
 * on a real index screen and starts the content activity with the intent that the tap produced.
 * Tests reach pages through the pager adapter's fragment references and check the title and
 * caption, caption toggling across pages and recreation, sharing through the asset provider,
 * saving a wallpaper, the permission rationale dialog and the bitmap config that Glide decodes
 * into.
 */
package com.mivorio.dev680484.app745432;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreenTest {

    private ActivityController<Gallery214284_Content> controller;
    private Gallery214284_Content activity;

    /** Opens the photo screen at photo 2 with the intent that a tap on the index screen sends. */
    @Before
    public void open() {
        Gallery214284 index = Robolectric.buildActivity(Gallery214284.class).setup().get();
        // Runs the index screen's pending main-thread work before cell 2 is tapped.
        shadowOf(index.getMainLooper()).idle();
        index.recyclerView.getChildAt(2).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        controller = Robolectric.buildActivity(Gallery214284_Content.class, intent).setup();
        activity = controller.get();
        // Runs pending work, so the pager has built its pages before a test looks at them.
        shadowOf(activity.getMainLooper()).idle();
    }

    private View page(Gallery214284_Content screen, int index) {
        // The adapter keeps one reference for each built position, so index must be a page the
        // pager has created, such as the current page or a neighbour.
        return screen.pagerAdapter.fragmentRefs.get(index).get().getView();
    }

    private static boolean captionShown(View page) {
        return page.findViewById(R.id.caption_area).getVisibility() == View.VISIBLE;
    }

    private static Intent chosen(Intent chooser, String action) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(action, intent.getAction());
        return intent;
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    @Test
    public void opensAtTheTappedPhotoWithItsTitleAndCaption() {
        assertEquals(2, activity.pager.getCurrentItem());
        View page = page(activity, 2);
        assertEquals("Red", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A plain field of red.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertTrue(captionShown(page));
    }

    @Test
    public void captionsToggleOnLivePagesAndSurviveRecreation() {
        // One click hides the captions on pages 1 to 3: the current page and the two neighbours
        // the pager keeps built.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.captions));
        for (int i = 1; i <= 3; i++) {
            assertEquals(false, captionShown(page(activity, i)));
        }
        shadowOf(activity).clickMenuItem(R.id.captions);
        // A second click shows them again on the live pages.
        assertTrue(captionShown(page(activity, 2)) && captionShown(page(activity, 3)));

        shadowOf(activity).clickMenuItem(R.id.captions);
        // A third click hides the captions; recreate() destroys the screen and builds a new one,
        // whose current page must still have its caption hidden.
        Gallery214284_Content recreated = controller.recreate().get();
        shadowOf(recreated.getMainLooper()).idle();
        assertEquals(false, captionShown(page(recreated, recreated.pager.getCurrentItem())));
        // The index screen's receiver and the recreated screen's: the destroyed screen's is gone.
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(Intent.ACTION_WALLPAPER_CHANGED)).size());
    }

    @Test
    public void shareFromMenuAndContextMenuServesThePhotoBytes() throws IOException {
        // red_03.jpg is photo 2, the page the screen opened at.
        String path = "Gallery214284/gallery_745432_680484_214284/red_03.jpg";
        Uri expected = Uri.parse("content://com.mivorio.dev680484.app745432.provider.FileAssetProvider/" + path);

        assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
        Uri shared = chosen(shadowOf(activity).getNextStartedActivity(), Intent.ACTION_SEND)
                .getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals(expected, shared);
        // Reading the shared Uri through the content resolver goes through FileAssetProvider, so
        // equal bytes show the provider serves the asset itself.
        assertArrayEquals(read(activity.getAssets().open(path)),
                read(activity.getContentResolver().openInputStream(shared)));

        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        page(activity, 2).findViewById(R.id.photo).createContextMenu(menu);
        // The share item is the last one the photo's context menu adds, in group 3, the same group
        // the index screen uses for sharing.
        MenuItem share = menu.getItem(menu.size() - 1);
        assertEquals(3, share.getGroupId());
        assertTrue(activity.onContextItemSelected(share));
        assertEquals(expected, chosen(shadowOf(activity).getNextStartedActivity(), Intent.ACTION_SEND)
                .getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    @Test
    public void wallpaperFromMenuSavesThePhotoAndOffersTheChooser() {
        // With the permission granted up front, the menu item saves the photo at once and goes
        // straight to the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Gold Wallpaper/wallpaper.jpg");
        assertTrue(saved.length() > 0);
        assertEquals("image/*", chosen(shadowOf(activity).getNextStartedActivity(), Intent.ACTION_ATTACH_DATA).getType());
    }

    @Test
    public void wallpaperExplainsBeforeAskingAgainForThePermission() {
        // With a rationale due, the click shows a dialog instead of asking for the permission;
        // only the dialog's positive button asks, again with request code 2.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void glideLoadsThePhotoInGlideConfigurationsFormat() throws InterruptedException {
        ImageView photo = page(activity, 2).findViewById(R.id.photo);
        // Glide decodes off the main thread, and Waits.until keeps running the looper until the
        // drawable arrives or 20 seconds pass.
        Waits.until(() -> photo.getDrawable() != null);
        Drawable drawable = photo.getDrawable();
        assertEquals(Bitmap.Config.ARGB_8888, ((GlideBitmapDrawable) drawable).getBitmap().getConfig());
    }
}
