/*
 * Converts the dp spacing to pixels once, in the constructor, and gives every cell the same inset
 * on all four sides. Two neighbouring cells therefore add up to the full gap, while the grid's
 * outer edge gets only half.
 */
package com.mivorio.dev658979.app749527;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces grid cells by the given number of dp, half of it on each side of every cell.
 */
final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    GridSpacingDecoration(Context context, float dp) {
        // For example, 8 dp at density 2 is 16 px, stored as 8. At density 1.5 the 12 px gives 6,
        // and an odd 15 px rounds 7.5 up to 8.
        halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
