/*
 * Starts the index screen under Robolectric with native graphics and waits until every grid cell
 * shows its thumbnail. It then prints the screen's title and the number of thumbnails, draws the
 * window's decor view into a bitmap and saves that bitmap as a PNG.
 */
package com.mivorio.dev680484.app745432;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: Robolectric plays the host and starts Gallery214284 as Android would; this prints the
 * index screen and writes a picture of its window to target/gallery-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryStart {

    @Test
    public void start() throws Exception {
        Gallery214284 activity = Robolectric.buildActivity(Gallery214284.class).setup().get();
        ImageView[] thumbnails = Waits.thumbnails(activity.recyclerView);

        System.out.println("Screen: " + activity.getTitle());
        System.out.println("Thumbnails shown: " + thumbnails.length);

        View window = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes draw() paint real pixels into this bitmap; the quality of 100
        // below is ignored for PNG, which is lossless.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/gallery-start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/gallery-start.png");
    }
}
