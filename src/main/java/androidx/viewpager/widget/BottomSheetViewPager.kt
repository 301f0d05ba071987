/*
 * Makes a ViewPager give a BottomSheetBehavior the scrolling view of its current page, using
 * reflection on the behavior's private members. When getChildAt is called straight from the
 * behavior's findScrollingChild, the call is detected from the stack trace. In that case it
 * returns the first visible nested-scrolling descendant of the current page instead of the usual
 * child. behaviorOnPageSelected is meant to run on page changes: it posts a task on the sheet view
 * that reruns findScrollingChild and stores the result as the behavior's nested scrolling child
 * reference.
 */
package androidx.viewpager.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Objects

class BottomSheetViewPager : ViewPager {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Resolved once on first use; getDeclaredField throws if BottomSheetBehavior has no field of
     * this name.
     */
    private val viewRefField: Field by lazy {
        BottomSheetBehavior::class.java.getDeclaredField("viewRef").apply { isAccessible = true }
    }

    private val nestedScrollingChildRefField: Field by lazy {
        BottomSheetBehavior::class.java.getDeclaredField("nestedScrollingChildRef").apply {
            isAccessible = true
        }
    }
    private val findScrollingChildMethod: Method by lazy {
        BottomSheetBehavior::class.java.getDeclaredMethod("findScrollingChild", View::class.java)
            .apply { isAccessible = true }
    }

    private fun updateNestedScrollingChildRef(
        pager: BottomSheetViewPager,
        behavior: BottomSheetBehavior<*>,
        view: View
    ) {
        // A result that is not a View becomes null, so the stored weak reference may hold null.
        val child = pager.findScrollingChildMethod.invoke(behavior, view) as? View
        Objects.toString(child)
        pager.nestedScrollingChildRefField.set(behavior, WeakReference(child))
    }

    private fun internalFindScrollingChild(view: View): View? {
        // The search is depth-first in child order, skips any subtree that is not visible, and
        // returns the first view with nested scrolling enabled.
        if (view.visibility != View.VISIBLE) {
            return null
        }
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view
        }
        if (view is ViewGroup) {
            val itemCount = view.childCount
            for (i in 0 until itemCount) {
                val found = internalFindScrollingChild(view.getChildAt(i))
                if (found != null) {
                    return found
                }
            }
        }
        return null
    }

    @Throws(IllegalAccessException::class)
    fun behaviorOnPageSelected(behavior: BottomSheetBehavior<*>, position: Int) {
        val viewRef = viewRefField.get(behavior) as? WeakReference<*>
        // Returns quietly when the behavior has no sheet view yet or the weak reference was
        // cleared.
        val view = viewRef?.get() as? View ?: return
        // The lookup is posted, so it runs later on the view's message queue and not inside the
        // caller.
        view.post {
            updateNestedScrollingChildRef(this, behavior, view)
        }
    }

    override fun getChildAt(index: Int): View? {
        // Index 1 of a fresh stack trace is the direct caller of getChildAt; only calls from the
        // behavior's findScrollingChild are redirected.
        val charAt1 = Throwable().stackTrace.getOrNull(1)
        val name = BottomSheetBehavior::class.java.name
        val isCalledByBottomSheetBehavior =
            charAt1.run { this?.className == name && this?.methodName == "findScrollingChild" }
        if (!isCalledByBottomSheetBehavior) {
            return super.getChildAt(index)
        }
        // Each missing step falls back to the normal child, so other callers and pages without a
        // scrolling view see plain ViewPager behavior.
        val currentView = ViewPagerTool.getCurrentView(this@BottomSheetViewPager)
            ?: return super.getChildAt(index)
        val result = internalFindScrollingChild(currentView) ?: return super.getChildAt(index)
        return result
    }
}
