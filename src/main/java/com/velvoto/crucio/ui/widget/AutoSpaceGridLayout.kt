/*
 * Lays children out as a grid of equal square cells separated by a fixed gap, with cells sized so
 * that spanCount cells plus their gaps fill the measured width. onMeasure works out cellSize,
 * rowCount and columnCount from the width, the child count and the attributes. It measures each
 * child to exactly one cell and reports a height that fits all rows. onLayout then reads those
 * same fields to place child i at its row and column, so a measure pass must set them before
 * layout uses them.
 */
package com.velvoto.crucio.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.velvoto.crucio.R
import unnamed.DimenUtils
import unnamed.DimensionUtils

class AutoSpaceGridLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleRes: Int = 0
) : ViewGroup(context, attributeSet, defStyleRes) {
    /**
     * Set by onMeasure and read by onLayout, which walks these to find each child's row and
     * column.
     */
    private var rowCount = 0
    private var columnCount = 0

    private var space: Int = DimenUtils.dpToPx(2)

    private var spanCount = 3

    private var cellSize: Float = 0f

    /**
     * Upper bound for cellSize, or null for none. When the size derived from the width is larger,
     * cells shrink and the spare width stays empty at the right.
     */
    private var maxCellSize: Float? = null

    private var specialGridLayout = false

    init {
        if (attributeSet != null) {
            context.obtainStyledAttributes(attributeSet, R.styleable.AutoSpaceGridLayout).apply {
                space = this.getDimension(R.styleable.AutoSpaceGridLayout_asg_space, DimensionUtils.dpFloat(2f)).toInt()
                spanCount = this.getInteger(R.styleable.AutoSpaceGridLayout_asg_span_count, 3)
                specialGridLayout = this.getBoolean(R.styleable.AutoSpaceGridLayout_asg_special_grid_layout, false)
                recycle()
            }
        }
    }

    override fun checkLayoutParams(p: LayoutParams): Boolean = p is MarginLayoutParams

    override fun generateDefaultLayoutParams(): LayoutParams = MarginLayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT
    )

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams): LayoutParams = MarginLayoutParams(p)

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val indexCell = IntArray(2)
            // Finds the row whose span of indices holds i, which gives row = i / columnCount and
            // column = i % columnCount. For example, with 3 columns child 4 lands at row 1, column
            // 1.
            Arithmetic@for (row in 0 until rowCount) {
                (0 until columnCount)
                    .firstOrNull { columnCount * row + it == i }
                    ?.let {
                        indexCell[0] = row
                        indexCell[1] = it
                        break@Arithmetic
                    }
            }

            val cellSize = cellSize

            // Each step adds one cell plus one gap, rounded to the nearest pixel. With cellSize 96
            // and space 6, column 1 starts at 102.
            val left = ((space.toFloat() + cellSize) * indexCell[1] + 0.5f).toInt()
            val top = ((space.toFloat() + cellSize) * indexCell[0] + 0.5f).toInt()
            child.layout(left, top, (left + cellSize + 0.5f).toInt(), (top + cellSize + 0.5f).toInt())
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val childCount = childCount
        val contentWidth = measuredWidth
        val contentHeight: Int

        // The integer division runs before the conversion, so fractions are dropped: width 300,
        // space 6 and span 3 give (300 - 12) / 3 = 96.
        var itemSize = ((contentWidth - (spanCount - 1) * space) / spanCount).toFloat()
        if (maxCellSize != null && itemSize > maxCellSize!!) {
            itemSize = maxCellSize!!
        }
        cellSize = itemSize

        if (childCount <= 0) {
            contentHeight = 0
        } else {
            rowCount = if (childCount == 4 && specialGridLayout) {
                2
            } else if (childCount <= spanCount) {
                1
            } else {
                // Rounds the row count up, so 5 children with span 3 give 2 rows.
                if (childCount % spanCount == 0) childCount / spanCount else childCount / spanCount + 1
            }
            // Four children form a 2x2 grid when the special layout is enabled
            columnCount = if (childCount == 4 && specialGridLayout) 2 else if (rowCount == 1) childCount else spanCount
            // Covers every row plus the gaps between rows: 2 rows of 96 with space 6 give 198.
            contentHeight = ((rowCount * itemSize).toDouble() + (rowCount - 1) * space + 0.5).toInt()
        }

        val childSpec = MeasureSpec.makeMeasureSpec(cellSize.toInt(), MeasureSpec.EXACTLY)
        for (i in 0 until childCount) {
            getChildAt(i).measure(childSpec, childSpec)
        }

        // The width is the spec's size whatever its mode. The height ignores heightMeasureSpec and
        // is only what the rows need, or 0 with no children.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), contentHeight)
    }

    fun setGridMaxSize(maxSize: Float?) {
        if (maxCellSize != maxSize) {
            maxCellSize = maxSize
            // Before the view is attached or first measured, the next measure pass picks up the
            // new cap anyway.
            if (isAttachedToWindow && measuredWidth > 0) {
                requestLayout()
            }
        }
    }
}
