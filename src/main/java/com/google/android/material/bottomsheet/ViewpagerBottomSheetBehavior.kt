package com.google.android.material.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPagerTool
import java.lang.ref.WeakReference

/**
 * BottomSheetBehavior that looks for the nested scrolling child inside the current page of a
 * ViewPager (the ViewPager counterpart of Viewpager2BottomSheetBehavior). Register it on the pager
 * with addOnPageChangeListener so the scrolling child follows the selected page.
 */
class ViewpagerBottomSheetBehavior<V : View> : BottomSheetBehavior<V>, ViewPager.OnPageChangeListener {
    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {
        /**
         * Returns the behavior of the given view, which must be a child of a CoordinatorLayout
         * using a ViewpagerBottomSheetBehavior.
         */
        @JvmStatic
        fun <V : View> from(view: V): ViewpagerBottomSheetBehavior<V> {
            val layoutParams = view.layoutParams
            require(layoutParams is CoordinatorLayout.LayoutParams) { "The view is not a child of CoordinatorLayout" }
            val behavior = layoutParams.behavior
            require(behavior is ViewpagerBottomSheetBehavior<*>) { "The view is not associated with ViewpagerBottomSheetBehavior" }
            @Suppress("UNCHECKED_CAST")
            return behavior as ViewpagerBottomSheetBehavior<V>
        }
    }

    /** Sets the peek height when it differs from the current one (callers run it on every layout). */
    fun updatePeekHeight(peekHeight: Int) {
        if (peekHeight != this.peekHeight) {
            setPeekHeight(peekHeight)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // viewRef is empty until the sheet has been laid out, so selections before that are ignored.
        val contentView = viewRef?.get() ?: return
        // Posted so the lookup runs after the selection callback returns, when the new page is in place.
        contentView.post {
            nestedScrollingChildrenRef.clear()
            nestedScrollingChildrenRef.add(WeakReference(findScrollingChild(contentView)))
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun findScrollingChild(view: View): View? {
        if (view.visibility != View.VISIBLE) {
            return null
        }
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view
        }
        // A ViewPager is itself a ViewGroup, so this check comes first; otherwise off-screen pages
        // could be searched.
        if (view is ViewPager) {
            val currentView = ViewPagerTool.getCurrentView(view) ?: return null
            return findScrollingChild(currentView)
        } else if (view is ViewGroup) {
            for (idx in 0 until view.childCount) {
                val nestedScrollingChild = findScrollingChild(view.getChildAt(idx))
                if (nestedScrollingChild != null) {
                    return nestedScrollingChild
                }
            }
        }
        return null
    }
}
