package com.mivorio.dev680484.app745432;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/** One per app: keeps decoded thumbnails in memory by asset path. */
final class ThumbnailLoader {

    private static ThumbnailLoader instance;

    final LruCache<String, BitmapDrawable> cache;

    private ThumbnailLoader(int maxKilobytes) {
        cache = new LruCache<String, BitmapDrawable>(maxKilobytes) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                // Counted in kilobytes to match the limit's unit: a 100x100 ARGB_8888 bitmap is
                // 40,000 bytes, counted as 39.
                return drawable.getBitmap().getByteCount() / 1024;
            }
        };
    }

    /** The cache takes an eighth of the memory the app may use. */
    static synchronized ThumbnailLoader getInstance(Context context) {
        // Synchronized because ThumbnailTask also calls this from pool threads.
        if (instance == null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The memory class is in megabytes: 64 becomes 64 * 1024 / 8 = 8192 KB.
            instance = new ThumbnailLoader(am.getMemoryClass() * 1024 / 8);
        }
        return instance;
    }

    /** Returns the cached drawable, or null after starting the task that decodes it. */
    BitmapDrawable load(String path, ThumbnailTask task) {
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            // An AsyncTask runs only once, so each call needs a new task.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }
}
