/*
 * Item decoration for a grid RecyclerView. It spreads horizontal spacing evenly across columns and
 * adds no vertical gap between rows.
 */
package com.wellevel.shang;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecorationNoVertical extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecorationNoVertical(int spanCount, int spacing, boolean includeEdge){
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // The column comes from the adapter position. With spanCount 3, spacing 30 and
        // includeEdge, columns get left/right offsets of 30/10, 20/20 and 10/30, so each inner gap
        // and both edges are 30. Without the edge they get 0/20, 10/10 and 20/0. All divisions
        // truncate.
        int column = pos % spanCount;

        if(includeEdge){
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        }else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
        outRect.top = 0;
        outRect.bottom = 0;
    }
}
