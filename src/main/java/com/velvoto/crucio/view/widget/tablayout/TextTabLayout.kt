/*
 * Recolors the TextView children of a while the selection scrolls. After the parent's a(position,
 * offset) runs, the child at position fades from the selected color to the default as offset
 * grows, and the next child fades the other way, both eased by a fast-out-slow-in curve. Every
 * other child gets the default. The padding overrides widen the region View uses for fading edges
 * over both paddings.
 */
package com.velvoto.crucio.view.widget.tablayout

import android.animation.ArgbEvaluator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.widget.TextView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.ogaclejapan.smarttablayout.SmartTabLayout

class TextTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SmartTabLayout(context, attrs, defStyleAttr) {
    protected val argbEvaluator: ArgbEvaluator = ArgbEvaluator()
    protected val interpolator: Interpolator = FastOutSlowInInterpolator()

    override fun isPaddingOffsetRequired(): Boolean {
        return true
    }

    override fun getLeftPaddingOffset(): Int {
        return -paddingLeft
    }

    override fun getRightPaddingOffset(): Int {
        return paddingRight
    }

    override fun a(position: Int, positionOffset: Float) {
        super.a(position, positionOffset)

        val childCount = a.childCount
        // With no children or an out-of-range position, colors stay as the last call left them.
        if (childCount == 0 || position < 0 || position >= childCount) {
            return
        }

        val defaultColor = e.defaultColor
        // Falls back to the default color when e has no selected-state entry.
        val selectedColor = e.getColorForState(intArrayOf(android.R.attr.state_selected), e.defaultColor)
        for (i in 0 until childCount) {
            val child: View? = a.getChildAt(i)
            if (child == null || child !is TextView) {
                continue
            }

            val color = when (i) {
                position -> {
                    argbEvaluator.evaluate(interpolator.getInterpolation(positionOffset), selectedColor, defaultColor) as Int
                }
                position + 1 -> {
                    argbEvaluator.evaluate(interpolator.getInterpolation(positionOffset), defaultColor, selectedColor) as Int
                }
                else -> {
                    defaultColor
                }
            }
            child.setTextColor(color)
        }
    }
}
