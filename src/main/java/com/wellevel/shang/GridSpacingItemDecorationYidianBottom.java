/*
 * Uses the same per-column horizontal spacing as the no-vertical grid decoration, and adds a
 * bottom offset of half the spacing under every item.
 */
package com.wellevel.shang;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecorationYidianBottom extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecorationYidianBottom(int spanCount, int spacing, boolean includeEdge){
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Left and right are derived from column × spacing / spanCount. For spanCount 2, spacing
        // 20 and no edge: column 0 gets 0/10 and column 1 gets 10/0, which makes a gap of 10.
        int column = pos % spanCount;

        if(includeEdge){
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        }else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
        // Integer halving: spacing 30 gives 15, and spacing 15 gives 7. With no top offset, rows
        // are separated by this bottom value alone.
        outRect.bottom = spacing/2;
        outRect.top = 0;
    }

}
