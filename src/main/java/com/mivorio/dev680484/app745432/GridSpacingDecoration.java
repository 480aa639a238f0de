package com.mivorio.dev680484.app745432;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Spaces the grid's cells: half the spacing on each side makes the full spacing between cells. */
final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    GridSpacingDecoration(Context context, float dp) {
        // The cast comes before the halving: 3dp at density 1.5 is 4.5px, cast to 4, so 2px per
        // side.
        halfSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        // Cells at the grid's outer edges get only the half.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
