/*
 * Spreads a fixed gap between the items of a RecyclerView so that every column gets the same share
 * of it, and adds a separate gap before every row except the first. getItemOffsets finds the
 * item's column, using the staggered span index when there is one and the position modulo the
 * column count otherwise, and splits the gap between that item's start and end sides.
 */
package com.lorradex.adapter2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.lorradex.meta.Metadata2;

/**
 * 职责: 网格/线性布局的间隙装饰器
 */
@Metadata2(version = {0, 1, 746, 45})
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int columns;
    public final int orientation;
    public final int spacing;
    public final int edgeSpacing;

    // Columns are clamped to at least 1, so the divisions below never divide by zero; negative
    // gaps become 0.
    public GridSpacingDecoration(int columns, int orientation, int spacing, int edgeSpacing) {
        this.columns = Math.max(1, columns);
        this.orientation = orientation;
        this.spacing = Math.max(0, spacing);
        this.edgeSpacing = Math.max(0, edgeSpacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                     RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = getColumnIndex(view, position);
        // The item in column c takes c·spacing/columns before it and the rest after it. With
        // spacing 30 and 3 columns this gives 0/20, 10/10 and 20/0, so each inner gap adds up to
        // 30 and the outer edges stay flush.
        int offsetStart = column * spacing / columns;
        int offsetEnd = spacing - (column + 1) * spacing / columns;
        boolean hasRowAbove = position >= columns;
        // 0 为水平方向
        if (orientation == 0) {
            outRect.top = offsetStart;
            outRect.bottom = offsetEnd;
            if (hasRowAbove) outRect.left = edgeSpacing;
        } else {
            outRect.left = offsetStart;
            outRect.right = offsetEnd;
            if (hasRowAbove) outRect.top = edgeSpacing;
        }
    }

    private int getColumnIndex(View view, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            return ((StaggeredGridLayoutManager.LayoutParams) layoutParams).getSpanIndex();
        }
        return position % columns;
    }
}
