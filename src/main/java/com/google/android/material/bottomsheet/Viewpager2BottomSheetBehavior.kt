package com.google.android.material.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode
import unnamed.BottomSheetWarnings

/**
 * BottomSheetBehavior that looks for the nested scrolling child inside the current page of a
 * ViewPager2.
 */
class Viewpager2BottomSheetBehavior<V : View> : BottomSheetBehavior<V> {
    /**
     * @see BottomSheetBehavior.BottomSheetBehavior
     */
    constructor() : super()

    /**
     * @see BottomSheetBehavior.BottomSheetBehavior
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {
        /**
         * Returns the behavior of the given view, which must be a child of a CoordinatorLayout
         * using a Viewpager2BottomSheetBehavior; otherwise the problem is reported and null is
         * returned.
         */
        fun <V : View> from(view: V): Viewpager2BottomSheetBehavior<V>? {
            val layoutParams = view.layoutParams
            // A null layoutParams also fails this check.
            if (layoutParams !is CoordinatorLayout.LayoutParams) {
                BottomSheetWarnings.report("The view is not a child of CoordinatorLayout")
                return null
            }
            val behavior = layoutParams.behavior
            if (behavior !is Viewpager2BottomSheetBehavior<*>) {
                BottomSheetWarnings.report("The view is not associated with BottomSheetBehavior")
                return null
            }
            @Suppress("UNCHECKED_CAST")
            return behavior as Viewpager2BottomSheetBehavior<V>
        }
    }

    /**
     * Created without synchronization, so it must be first accessed on a single thread. It has no
     * effect until the caller registers it on a ViewPager2.
     */
    val pageChangeCallback: ViewPager2.OnPageChangeCallback by lazy(LazyThreadSafetyMode.NONE) {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // viewRef is empty until the sheet has been laid out, so selections before that
                // are ignored.
                val contentView = viewRef?.get() ?: return
                val behav = this@Viewpager2BottomSheetBehavior
                // Posted so the lookup runs after the selection callback returns, when the new
                // page is expected to be in place.
                contentView.post { updateNestedScrollingChildRef(behav, contentView) }
            }

            private fun updateNestedScrollingChildRef(
                behav: Viewpager2BottomSheetBehavior<*>,
                view: View
            ) {
                // A page without a scrolling child stores a reference to null, clearing the
                // previous page's child.
                // The served BottomSheetBehavior keeps a list of children references.
                behav.nestedScrollingChildrenRef.clear()
                behav.nestedScrollingChildrenRef.add(WeakReference(behav.findScrollingChild(view)))
            }
        }
    }

    private fun getCurrentView(viewPager2: ViewPager2): View? {
        val vp2CurrentItem = viewPager2.currentItem
        // Expects ViewPager2's internal RecyclerView as its first child; any other layout gives
        // null.
        val vp2ChildAt = viewPager2.getChildAt(0)
        val rv = vp2ChildAt as? RecyclerView ?: return null
        val lm = rv.layoutManager

        // Null when the current item has no laid-out view.
        return lm?.findViewByPosition(vp2CurrentItem)
    }

    override fun findScrollingChild(view: View): View? {
        if (view.visibility != View.VISIBLE) {
            return null
        }
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view
        }
        // ViewPager2 is itself a ViewGroup, so this check must come first. Otherwise off-screen
        // pages could be searched.
        if (view is ViewPager2) {
            // This is a ViewPager2, and we have to find the nested scrolling child of its
            // current page
            val pagerCurrentView = this.getCurrentView(view) ?: return null
            return findScrollingChild(pagerCurrentView)
        } else if (view is ViewGroup) {
            val group = view
            val count = group.childCount
            for (idx in 0 until count) {
                val nestedScrollingChild = findScrollingChild(group.getChildAt(idx))
                // return as soon as it meets the first nestedScrollingChild
                if (nestedScrollingChild != null) {
                    return nestedScrollingChild
                }
            }
        }
        return null
    }
}
