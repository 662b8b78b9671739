/*
 * Gives every cell of the grid the same inset on all four sides, computed once in pixels.
 */
package com.mivorio.dev649829.app725793;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Even spacing around the grid's cells: 1 dp on each side, so 2 dp between two cells.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public SpacingDecoration(Context context) {
        // 1 dp is scaled by the display density and truncated: density 1.5 gives 1 px, and density
        // 3.0 gives 3 px.
        halfSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The position is not consulted, so edge cells get the same inset as inner ones.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
