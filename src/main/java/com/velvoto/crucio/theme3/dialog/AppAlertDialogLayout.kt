/*
 * Measures a vertical dialog body made of a header view, a content view and a button panel, so
 * that the header and buttons keep their natural height and the content gets the height that is
 * left. onFinishInflate caches the three children by id, and onMeasure uses that cache rather than
 * scanning the children, skipping any part that is absent or GONE. The height is the sum of the
 * parts plus vertical padding, and the width is the widest visible child plus horizontal padding.
 * When the parent did not fix the width, MATCH_PARENT children are measured again at the final
 * width.
 */
package com.velvoto.crucio.theme3.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.velvoto.cruciotheme.R
import kotlin.math.max

class AppAlertDialogLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Filled once in onFinishInflate. Each one stays null when the inflated children have no view
     * with the matching id, and onMeasure then leaves that part out.
     */
    private var toolbarView: ViewGroup? = null
    private var contentView: ViewGroup? = null
    private var buttonPanel: ViewGroup? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        toolbarView = findViewById(R.id.app_dialog_toolbar_view)
        contentView = findViewById(R.id.app_dialog_content_view)
        buttonPanel = findViewById(R.id.app_dialog_button_panel)
    }

    /**
     * Does not call the LinearLayoutCompat measuring, so only the three cached views are measured
     * here; any other child adds only whatever measured width it already has.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec)
        var heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)

        var childState = 0
        var consumedHeight = paddingTop + paddingBottom

        val childCount = childCount
        val toolbar = toolbarView
        val content = contentView
        val button = buttonPanel

        if (toolbar != null && toolbar.visibility != GONE) {
            // The header gets an unbounded height, so its full natural height is counted before
            // the content is sized.
            toolbar.measure(widthMeasureSpec, View.MeasureSpec.UNSPECIFIED)
            consumedHeight += toolbar.measuredHeight
            childState = combineMeasuredStates(childState, toolbar.measuredState)
        }
        if (button != null && button.visibility != GONE) {
            button.measure(widthMeasureSpec, View.MeasureSpec.UNSPECIFIED)
            consumedHeight += button.measuredHeight
            childState = combineMeasuredStates(childState, button.measuredState)
        }
        // Height the content got in its first pass; stays 0 when the content is missing or gone
        var contentHeight = 0
        if (content != null && content.visibility != GONE) {
            val contentHeightSpecMode: Int
            val contentHeightSpecSize: Int

            // With an unbounded parent the content is unbounded too. Otherwise it gets the
            // parent's mode with the space left after the header and buttons, clamped at 0. For
            // example, AT_MOST 1000 with a 100 header and 150 buttons gives the content AT_MOST
            // 750.
            if (heightSpecMode == View.MeasureSpec.UNSPECIFIED) {
                contentHeightSpecMode = View.MeasureSpec.UNSPECIFIED
                contentHeightSpecSize = 0
            } else {
                contentHeightSpecMode = heightSpecMode
                contentHeightSpecSize = (heightSpecSize - consumedHeight).coerceAtLeast(0)
            }
            content.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(contentHeightSpecSize, contentHeightSpecMode))
            contentHeight = content.measuredHeight
            consumedHeight += contentHeight
            childState = combineMeasuredStates(childState, content.measuredState)
        }

        // Second content pass, run only while the total is below the parent's size. The content is
        // measured again with its own first-pass height as the limit, in the parent's mode.
        // Continuing the example, content measuring 400 makes the total 650, which is below 1000,
        // so it is remeasured with AT_MOST 400 and the total is corrected by the difference.
        if (content != null) {
            if (consumedHeight < heightSpecSize) {
                val contentWidthSpec = widthMeasureSpec
                val contentHeightSpec = View.MeasureSpec.makeMeasureSpec(contentHeight, heightSpecMode)

                content.measure(contentWidthSpec, contentHeightSpec)
                consumedHeight = consumedHeight - contentHeight + content.measuredHeight
                childState = combineMeasuredStates(childState, content.measuredState)
            }
        }

        var desiredWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) {
                continue
            }
            desiredWidth = max(desiredWidth, child.measuredWidth)
        }
        desiredWidth += paddingLeft + paddingRight

        // Reconcile our calculated size with the heightMeasureSpec
        val measuredHeight = resolveSizeAndState(consumedHeight, heightMeasureSpec, 0)
        // The children's combined state flags go only into the width; the height above is resolved
        // with no child state.
        val measuredWidth = resolveSizeAndState(desiredWidth, widthMeasureSpec, childState)
        setMeasuredDimension(measuredWidth, measuredHeight)

        // When the width was not EXACTLY, MATCH_PARENT children were measured against the parent's
        // spec rather than this view's final width, so they are measured again at exactly that
        // width.
        if (widthMode != View.MeasureSpec.EXACTLY) {
            val width = this.measuredWidth
            val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)

            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child.visibility == GONE) {
                    continue
                }
                val lp = child.layoutParams as LinearLayoutCompat.LayoutParams
                if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    // Temporarily force children to reuse their old measured height
                    val oldHeight = lp.height
                    lp.height = child.measuredHeight

                    // Remeasure with new dimensions
                    measureChild(child, widthSpec, heightMeasureSpec)
                    // Putting the declared height back leaves the layout params as they were. The
                    // temporary value only shaped the spec that measureChild built.
                    lp.height = oldHeight
                }
            }
        }
    }
}
