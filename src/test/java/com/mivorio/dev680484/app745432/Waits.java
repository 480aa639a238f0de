package com.mivorio.dev680484.app745432;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper until background work (thumbnail tasks, Glide) has reached the views. */
final class Waits {

    private Waits() {
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        // The 20-second limit makes a stuck decode fail the test instead of hanging it.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advances the looper's clock so delayed main-thread work runs, while the sleep gives
            // pool threads time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    /** Waits until every cell of the index grid shows its thumbnail, and returns the cells. */
    static ImageView[] thumbnails(ViewGroup grid) throws InterruptedException {
        // Only the cells laid out at this moment are counted.
        ImageView[] cells = new ImageView[grid.getChildCount()];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = grid.getChildAt(i).findViewById(R.id.thumbnail);
        }
        until(() -> java.util.Arrays.stream(cells).allMatch(cell -> cell.getDrawable() != null));
        return cells;
    }
}
