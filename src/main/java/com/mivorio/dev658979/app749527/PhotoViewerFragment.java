/*
 * Builds one photo page from its argument bundle. The photo comes through an ImageLoader: a cached
 * drawable is set at once, and a later load arrives through the callback. Then the title and
 * caption are filled, and the caption is shown or hidden. Every caption change is written back
 * into the arguments, so a page the system recreates comes back in its last state. The loader
 * passed to newInstance is not kept in the bundle, so a restored page makes its own.
 */
package com.mivorio.dev658979.app749527;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo screen: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "photoPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captionsShown";

    private ImageLoader imageLoader;
    private TextView captionView;

    static PhotoViewerFragment newInstance(String photoPath, String title, String caption, boolean captionsShown, ImageLoader loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, photoPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(args);
        // The loader is a plain field and is lost when the fragment is recreated. onCreateView
        // covers that case.
        fragment.imageLoader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        final ImageView photoView = view.findViewById(R.id.photo);
        // A page restored by the pager after recreation has no loader of its own.
        if (imageLoader == null) {
            imageLoader = ImageLoader.create(getActivity());
        }
        // A non-null return is set right away at the check below. The callback sets a drawable
        // that finishes loading later, and it holds the photoView from this particular view
        // inflation.
        BitmapDrawable cached = imageLoader.load(args.getString(ARG_PATH), new ImageLoader.LoadCallback() {
            @Override
            public void onBitmapLoaded(BitmapDrawable drawable) {
                photoView.setImageDrawable(drawable);
            }
        });
        if (cached != null) {
            photoView.setImageDrawable(cached);
        }
        // Registered on the activity, so a long press on the photo opens the screen's context
        // menu.
        getActivity().registerForContextMenu(photoView);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        captionView = view.findViewById(R.id.caption);
        captionView.setText(args.getString(ARG_CAPTION));
        // false here: the page first appears in its saved caption state with no fade.
        setCaptionShown(args.getBoolean(ARG_CAPTIONS_SHOWN), false);
        return view;
    }

    /**
     * Shows or hides the caption; a caption being shown fades in when animated.
     */
    void setCaptionShown(boolean captionsShown, boolean animated) {
        // The flag is stored before the view check, so a page with no view yet still records the
        // state and applies it in onCreateView.
        getArguments().putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        // captionView is null until onCreateView has run.
        if (captionView == null) {
            return;
        }
        captionView.setVisibility(captionsShown ? View.VISIBLE : View.GONE);
        if (animated) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            // Posting starts the fade on a later main-loop turn, after the visibility change,
            // rather than during this call.
            captionView.post(new AnimationStarter(captionView, fadeIn));
        }
    }
}
