/*
 * Grid spacing decoration for GridLayoutManager lists that can only be created through its
 * Builder. getItemOffsets asks the span size lookup for each item's group index, span size and
 * span index, then divides columnSpacing among the items of a row so every inner gap totals
 * columnSpacing; symmetric decides whether outer edges get spacing too. Rows are separated by
 * rowSpacing below each item, except in the last row group.
 */
package com.velvoto.crucio.ui.recyclerview.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The private constructor leaves Builder as the only way to create an instance.
 */
class GridSpace2ItemDecoration private constructor() : RecyclerView.ItemDecoration() {
    // 每列之间的间距
    private var columnSpacing: Int = 10

    // 每行之间的间距
    private var rowSpacing: Int = 10

    // 边缘间距一致，默认是不一致
    private var symmetric: Boolean = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Any other layout manager type throws ClassCastException here.
        val layoutManager = parent.layoutManager as GridLayoutManager
        val adapter = parent.adapter ?: return

        // 总child数量
        val itemCount = adapter.itemCount

        val holder = parent.getChildViewHolder(view) ?: return
        val position = holder.absoluteAdapterPosition
        // A view that is being removed has no adapter position and gets no offsets set here.
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        // 列数
        val spanCount = layoutManager.spanCount

        // Group indices come from the lookup, so items wider than one span are still placed
        // correctly; in a horizontal grid a group is a column rather than a row.
        val sizeLookup = layoutManager.spanSizeLookup

        // 当前item是否是首行
        val isFirstArea = sizeLookup.getSpanGroupIndex(position, spanCount) == 0

        // 当前item是否是最后一行
        val isLastArea = sizeLookup.getSpanGroupIndex(position, spanCount) == sizeLookup.getSpanGroupIndex(itemCount - 1, spanCount)

        // 测量当前 item 的宽度占用的列数
        val mSpanSize = sizeLookup.getSpanSize(position)

        // 当前item在 所有列 中的位置，如果是2个占全部，则为0 0，若是4个，则0,1,2,3
        val mSpanIndex = sizeLookup.getSpanIndex(position, spanCount)

        if (layoutManager.orientation == GridLayoutManager.VERTICAL) {
            // 竖行
            outRect.top = 0
            // There is no top offset, so the gap between rows is only the upper row's bottom
            // spacing, and the last row group has none.
            outRect.bottom = if (isLastArea) 0 else rowSpacing

            // A full-width item has no neighbours in its row, so it only gets edge spacing, and
            // only when symmetric.
            if (mSpanSize == spanCount) {
                // 占满全行
                outRect.left = if (symmetric) columnSpacing else 0
                outRect.right = if (symmetric) columnSpacing else 0
            } else {
                // Dividing by span size turns span indices into slot numbers: items of size 2 in a
                // 4-span grid get slots 0 and 1 out of 2.
                val newIndex = mSpanIndex / mSpanSize
                // Number of items of this span size that fit in one row.
                val columns = spanCount / mSpanSize

                // Symmetric example with columnSpacing 10, spanCount 3 and span size 1: slot 0
                // gets left 10 and right 3, slot 1 gets 7 and 6, slot 2 gets 4 and 10, so inner
                // gaps are 3 + 7 and 6 + 4 = 10 and both edges get 10.
                if (symmetric) {
                    // 平分
                    outRect.left = columnSpacing - columnSpacing * newIndex / columns
                    outRect.right = (newIndex + 1) * columnSpacing / columns
                } else {
                    // 递进
                    outRect.left = newIndex * columnSpacing / columns
                    // Same numbers without symmetric: slot 0 gets left 0 and right 7, slot 1 gets
                    // 3 and 4, slot 2 gets 6 and 0, so inner gaps stay at 10 while the outer edges
                    // are 0.
                    outRect.right = columnSpacing - (newIndex + 1) * columnSpacing / columns
                }
            }
        } else {
            // 横行
            if (symmetric) {
                // Symmetric horizontal grids put half of columnSpacing on both sides of every
                // item, the first and last columns included.
                outRect.left = columnSpacing / 2
                outRect.right = outRect.left
            } else {
                outRect.left = if (isFirstArea) 0 else columnSpacing / 2
                // Here isFirstArea and isLastArea mark the first and last columns of the
                // horizontally scrolling grid.
                outRect.right = if (isLastArea) 0 else columnSpacing / 2
            }
            // Top is never set in this orientation, and every item gets rowSpacing below.
            outRect.bottom = rowSpacing
        }
    }

    class Builder {
        /**
         * The decoration is created together with the Builder, and each setter writes straight
         * into it.
         */
        val instance = GridSpace2ItemDecoration()

        /**
         * 设置网格之间的间距默认是10
         *
         * @param dividerSize 间隔大小
         */
        fun setSpacing(dividerSize: Int) {
            // Sets one value for both directions; it returns nothing, so spacing() is the version
            // to chain.
            instance.columnSpacing = dividerSize
            instance.rowSpacing = dividerSize
        }

        /** One spacing between columns and rows, for chained calls. */
        fun spacing(dividerSize: Int): Builder {
            setSpacing(dividerSize)
            return this
        }

        /** [columnSpacing] between columns, [rowSpacing] between rows. */
        fun spacing(columnSpacing: Int, rowSpacing: Int): Builder {
            instance.columnSpacing = columnSpacing
            instance.rowSpacing = rowSpacing
            return this
        }

        /**
         * Alias of spacing with the same effect.
         */
        fun space(dividerSize: Int): Builder = spacing(dividerSize)

        fun space(columnSpacing: Int, rowSpacing: Int): Builder = spacing(columnSpacing, rowSpacing)

        /** Spacing only between rows, leaving the column spacing as set. */
        fun rowSpacing(rowSpacing: Int): Builder {
            instance.rowSpacing = rowSpacing
            return this
        }

        /** True gives the outer edges the same spacing as the gaps (see symmetric). */
        fun includeEdge(include: Boolean): Builder {
            instance.symmetric = include
            return this
        }

        /**
         * Returns the same object the setters changed, so calls on the Builder after build still
         * change the built decoration.
         */
        fun build(): GridSpace2ItemDecoration = instance
    }
}
