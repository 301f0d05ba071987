/*
 * Gives the top system inset to each child that fits system windows as that child's top padding,
 * keeping its other padding. It then passes the insets on with no top.
 */
package com.velvoto.crucio.view.widget.live

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.ViewCompat

class InitializeLiveFitSystemWindowFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun fitSystemWindows(insets: Rect): Boolean {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (ViewCompat.getFitsSystemWindows(child)) {
                child.setPadding(child.paddingLeft, insets.top, child.paddingRight, child.paddingBottom)
            }
        }
        // With the top zeroed, super cannot apply the same inset again to this layout's own
        // padding.
        insets.top = 0
        return super.fitSystemWindows(insets)
    }
}
