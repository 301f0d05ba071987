/*
 * Places a view directly beneath an AppBarLayout inside a CoordinatorLayout and keeps it tracking
 * the bar: onLayoutChild measures and positions it below the bar's measured height, then
 * onDependentViewChanged shifts it by translation as the bar scrolls.
 */
package com.velvoto.crucio.feature.profile.user.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.View.MeasureSpec
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class ProfileUserTabEmptyBehavior : CoordinatorLayout.Behavior<View> {
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor()

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (dependency !is AppBarLayout) {
            return true
        }
        // The difference is how far the bar has moved from its laid-out position; a 300px bar
        // scrolled so its bottom sits at 200 gives -100, lifting the child by the same amount.
        child.translationY = (dependency.bottom - dependency.measuredHeight).toFloat()
        return true
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        val appBarLayout = parent.getDependencies(child).firstOrNull { it is AppBarLayout } as? AppBarLayout ?: return false
        // This is the height left below the bar, clamped to zero when the bar is taller than the
        // parent.
        val height = parent.measuredHeight - appBarLayout.measuredHeight

        child.measure(
            MeasureSpec.makeMeasureSpec(parent.measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(if (height <= 0) 0 else height, MeasureSpec.EXACTLY),
        )
        val offset = appBarLayout.measuredHeight
        child.layout(0, offset, parent.measuredWidth, offset + child.measuredHeight)
        return true
    }
}
