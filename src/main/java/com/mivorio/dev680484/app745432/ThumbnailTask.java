package com.mivorio.dev680484.app745432;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes one thumbnail asset off the main thread and caches it. It is set on the view only while
 * the view's tag still names this path, so a recycled view keeps its newer image.
 */
final class ThumbnailTask extends AsyncTask<Void, Void, BitmapDrawable> {

    private final ImageView imageView;
    private final String path;

    ThumbnailTask(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        // Runs on a pool thread; the stream closes however the block is left.
        try (InputStream in = imageView.getContext().getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // Data that is not an image decodes to null: nothing is cached and the view is left as
            // it is.
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(imageView.getResources(), bitmap);
            // The drawable is cached even if the view has moved on, so the next request finds it.
            ThumbnailLoader.getInstance(imageView.getContext()).cache.put(path, drawable);
            return drawable;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable != null && path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // The tag is cleared so that a later task for the same path leaves the view alone.
            imageView.setTag(null);
        }
    }
}
