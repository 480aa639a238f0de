/*
 * Builds one page of the photo screen from the arguments set in newInstance: asset path, title,
 * caption and whether captions show. onCreateView inflates the page, fills both texts, applies the
 * stored caption state without animation and has Glide load the photo from the assets.
 * setCaptionVisible writes the flag into the arguments before touching the view, so it works
 * before the view exists and later views start in the latest state.
 */
package com.mivorio.dev680484.app745432;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/** One page of the photo screen: the photo, with its title and caption over it. */
public class PhotoViewerFragment extends Fragment {

    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    /**
     * Set only by newInstance and not kept in the arguments, so a fragment the system recreates
     * through its no-argument constructor has it null.
     */
    ThumbnailLoader thumbnailLoader;
    private View captionArea;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionsVisible, ThumbnailLoader loader) {
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.thumbnailLoader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captionArea = view.findViewById(R.id.caption_area);
        // false, so a fresh view takes its stored state without fading.
        setCaptionVisible(args.getBoolean(CAPTIONS_VISIBLE), false);

        ImageView photo = view.findViewById(R.id.photo);
        Glide.with(getActivity()).load("file:///android_asset/" + args.getString(PATH)).into(photo);
        registerForContextMenu(photo);
        return view;
    }

    /** Kept in the arguments, so a view created later, or after recreation, starts in this state. */
    public void setCaptionVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        // Before onCreateView has run, only the argument changes.
        if (captionArea != null) {
            // INVISIBLE rather than GONE keeps the caption's space, so hiding it does not shift
            // the page's layout.
            captionArea.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            if (animate) {
                AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
                fade.setDuration(300);
                captionArea.startAnimation(fade);
            }
        }
    }
}
