/*
 * Extends the AppBarLayout behavior so that momentum from an earlier fling stops moving the app
 * bar, or a scrolling sibling, once the user touches or scrolls again. Before each touch or
 * nested-scroll callback is passed to the superclass, it cancels the inherited fling. It does this
 * through reflection on the OverScroller and the pending Runnable that the HeaderBehavior ancestor
 * keeps privately. On a touch down it also stops non-touch nested scrolling in nested-scrolling
 * descendants of the CoordinatorLayout. The reflective lookup runs lazily once, and a field that
 * fails to resolve stays null, so that part of stopping does nothing.
 */
package com.velvoto.crucio.ui.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.OverScroller
import androidx.annotation.Keep
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild2
import androidx.core.view.NestedScrollingChild3
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout
import java.lang.reflect.Field

/**
 * The JvmOverloads constructor supplies the (Context, AttributeSet) form that CoordinatorLayout
 * calls when it creates a behavior named in layout attributes.
 */
@Keep
class FixedAppBarLayoutBehavior @JvmOverloads constructor(context: Context? = null, attrs: AttributeSet? = null) :
    AppBarLayout.Behavior(context, attrs) {

    /**
     * Cached reflective handle into HeaderBehavior; it is null until ensureFields runs, or if the
     * lookup fails.
     */
    private var scrollerField: Field? = null
    private var runnableField: Field? = null
    /**
     * Set before the lookup starts, so a failed lookup is never retried.
     */
    private var isFieldInit = false

    // Looks up HeaderBehavior's private scroller and fling runnable by reflection
    private fun ensureFields() {
        if (isFieldInit) return
        isFieldInit = true
        try {
            // Walks up the class chain and matches the ancestor by simple name, stopping at
            // Object.
            var clazz = javaClass.superclass
            while (clazz != null && clazz != Any::class.java) {
                if (clazz.simpleName == "HeaderBehavior") break
                clazz = clazz.superclass
            }
            // Reaching Object means no HeaderBehavior ancestor was found, so neither field is
            // looked up.
            if (clazz == Any::class.java) clazz = null
            clazz?.let {
                scrollerField = it.getDeclaredField("scroller").apply { isAccessible = true }
                runnableField = it.getDeclaredField("flingRunnable").apply { isAccessible = true }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * A NestedScrollingChild2/3 view has its non-touch scroll stopped and its children are not
     * searched. Any other ViewGroup is searched depth-first.
     */
    private fun stopChildFling(parent: CoordinatorLayout) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i) ?: continue
            if (child is NestedScrollingChild2 || child is NestedScrollingChild3) {
                ViewCompat.stopNestedScroll(child, ViewCompat.TYPE_NON_TOUCH)
            } else if (child is ViewGroup) {
                stopChildFlingRecursive(child)
            }
        }
    }

    private fun stopChildFlingRecursive(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i) ?: continue
            if (child is NestedScrollingChild2 || child is NestedScrollingChild3) {
                ViewCompat.stopNestedScroll(child, ViewCompat.TYPE_NON_TOUCH)
            } else if (child is ViewGroup) {
                stopChildFlingRecursive(child)
            }
        }
    }

    /**
     * Force-finishes the scroller if it is still running, then removes the posted fling runnable
     * from the app bar. It clears the field so the superclass sees no pending fling.
     */
    private fun stopFling(appBar: AppBarLayout) {
        ensureFields()
        try {
            (scrollerField?.get(this) as? OverScroller)?.apply {
                if (!isFinished) {
                    forceFinished(true)
                }
            }

            (runnableField?.get(this) as? Runnable)?.let {
                appBar.removeCallbacks(it)
                runnableField?.set(this, null)
            }
        } catch (_: Exception) {
        }
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        // A finger going down ends both the app bar's own fling and any fling in the content
        // before the superclass decides whether to intercept.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            stopFling(child)
            stopChildFling(parent)
        }
        return super.onInterceptTouchEvent(parent, child, ev)
    }

    override fun onNestedFling(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        // An unconsumed fling from the content is reported as handled by returning true, so the
        // superclass never starts its own fling of the app bar.
        if (!consumed) {
            stopFling(child)
            return true
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed)
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // A new touch drag cancels any fling still animating the app bar.
        if (type == ViewCompat.TYPE_TOUCH) {
            stopFling(child)
        }

        if (type == ViewCompat.TYPE_NON_TOUCH) {
            val offset = topAndBottomOffset
            // During a fling, the bar stops once it is already at the limit in the fling's
            // direction. With a 200px range, that is offset -200 (fully collapsed) while dy > 0,
            // or offset 0 (fully expanded) while dy < 0.
            if ((dy > 0 && offset == -child.totalScrollRange) || (dy < 0 && offset == 0)) {
                stopFling(child)
            }
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        // Fling distance that the content could not consume also ends the app bar fling.
        if (type == ViewCompat.TYPE_NON_TOUCH && dyUnconsumed != 0) {
            stopFling(child)
        }
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
    }

    override fun onStartNestedScroll(parent: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        // The start of a touch-driven nested scroll cancels a running fling.
        if (type == ViewCompat.TYPE_TOUCH) {
            stopFling(child)
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type)
    }
}
