/*
 * A load callback bound to one ImageView and one asset path. The path is compared with the view's
 * tag when the bitmap arrives, not when the task is created.
 */
package com.mivorio.dev658979.app749527;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded thumbnail only while the view's tag still names this path; a recycled tile has
 * since been tagged with the picture it now expects.
 */
final class ThumbnailLoadTask implements ImageLoader.LoadCallback {
    private final ImageView view;
    private final String assetPath;

    ThumbnailLoadTask(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable drawable) {
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag marks the tile as filled, and it makes any later delivery for the
            // same path do nothing.
            view.setTag(null);
        }
    }
}
