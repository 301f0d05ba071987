/*
 * Lays out children as equal square cells in rows of at most maxColumns, with the number of rows
 * derived from the number of children. onMeasure fixes the cell side from the measured width. It
 * then calls computeGridSize to set rowCount and columnCount, and measures every child to that
 * exact square. onLayout reads those grid fields and cellSize to place each child, so it relies on
 * a measure pass having run first. The spacing, the column limit and the two-by-two mode are read
 * once from XML attributes at construction.
 */
package com.velvoto.crucio.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.velvoto.crucio.R
import unnamed.DimenUtils

/**
 * 根据子元素个数自动调整行列的网格布局。
 *
 * 注意：visibility 为 gone 的子元素会参与布局
 */
class AutoSpaceGridLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attributeSet, defStyleAttr) {
    /**
     * Set only by computeGridSize during onMeasure and read by getCellPosition during layout; they
     * keep their previous values while the layout has no children.
     */
    private var columnCount = 0
    private var rowCount = 0
    /**
     * When true, exactly four children form a 2x2 grid instead of the usual split by maxColumns.
     */
    private var fourGridEnabled = false

    /**
     * 格子间间距
     */
    private var spacing: Int = DimenUtils.dpToPx(2f)

    /**
     * 最大列数
     */
    private var maxColumns = 3

    /**
     * 格子大小
     */
    private var cellSize = 0f

    init {
        readAttributes(context, attributeSet)
    }

    /**
     * 获取 childNum 位于网格中的位置，坐标以左上角为原点，返回 [行, 列]。
     */
    private fun getCellPosition(childNum: Int): IntArray {
        val position = IntArray(2)
        for (i in 0 until rowCount) {
            for (j in 0 until columnCount) {
                // The index is row-major: with 3 columns, child 4 lands at [1, 1]. An index
                // outside the grid leaves the default [0, 0].
                if (columnCount * i + j == childNum) {
                    position[0] = i
                    position[1] = j
                    break
                }
            }
        }
        return position
    }

    private fun computeGridSize(childCount: Int) {
        if (childCount == 4 && fourGridEnabled) {
            rowCount = 2
            columnCount = 2
        } else if (childCount <= maxColumns) {
            rowCount = 1
            columnCount = childCount
        } else {
            // Ceiling division: 7 children with maxColumns 3 give 2 + 1 = 3 rows.
            rowCount = childCount / maxColumns + if (childCount % maxColumns != 0) 1 else 0
            columnCount = maxColumns
        }
    }

    override fun generateDefaultLayoutParams(): MarginLayoutParams {
        return MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    override fun checkLayoutParams(p: LayoutParams): Boolean {
        return p is MarginLayoutParams
    }

    override fun generateLayoutParams(attrs: AttributeSet): MarginLayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(lp: LayoutParams): MarginLayoutParams {
        return MarginLayoutParams(lp)
    }

    private fun readAttributes(context: Context, attributeSet: AttributeSet?) {
        if (attributeSet == null) {
            return
        }
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AutoSpaceGridLayout)
        spacing = typedArray.getDimension(0, DimenUtils.dpToPx(2f).toFloat()).toInt()
        maxColumns = typedArray.getInteger(1, 3)
        fourGridEnabled = typedArray.getBoolean(2, false)
        typedArray.recycle()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val childView = getChildAt(i)

            val cellPosition = getCellPosition(i)
            // Offsets are rounded to the nearest pixel: with cellSize 98 and spacing 2, column 2
            // starts at 200.
            val x = (0.5f + (cellSize + spacing) * cellPosition[1]).toInt()
            val y = (0.5f + (cellSize + spacing) * cellPosition[0]).toInt()

            childView.layout(x, y, (x + cellSize + 0.5f).toInt(), (y + cellSize + 0.5f).toInt())
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val itemCount = childCount

        // 固定宽度，宽度超出部分分配成相同的格子大小
        val widthInPixels = measuredWidth
        // The cell width always divides by maxColumns, not columnCount, so a short row keeps
        // full-size cells and leaves empty space on the right. For example, width 300, spacing 2
        // and 3 columns give (300 - 4) / 3 = 98 with integer division.
        cellSize = ((widthInPixels - spacing * (maxColumns - 1)) / maxColumns).toFloat()
        // The height covers rowCount cells plus the gaps between them: 2 rows of 98 with spacing 2
        // give 198.
        val heightInPixels = if (itemCount > 0) {
            computeGridSize(itemCount)
            ((cellSize * rowCount).toDouble() + spacing * (rowCount - 1) + 0.5).toInt()
        } else {
            0
        }

        val childWidthAndHeightSpec = View.MeasureSpec.makeMeasureSpec(cellSize.toInt(), View.MeasureSpec.EXACTLY)
        for (i in 0 until itemCount) {
            getChildAt(i).measure(childWidthAndHeightSpec, childWidthAndHeightSpec)
        }
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), heightInPixels)
    }
}
