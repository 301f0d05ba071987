/*
 * Combines several visibility sources into one boolean and reports it to onVisibilityChanged only
 * when it changes. attach and detach gate tracking and may register a lifecycle observer. The
 * owner must forward view and window visibility changes and the resume and pause calls. Every
 * update recomputes the combined value in dispatchIfChanged, so call order does not matter, but
 * nothing is reported until window visibility has been set to visible.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class VisibilityTracker(
    var attached: Boolean = false,
    private val onVisibilityChanged: (visible: Boolean) -> Unit,
    private val visibilityCondition: (() -> Boolean)? = null,
) {
    private var viewVisible: Boolean = false
    private var windowVisible: Boolean = false
    /**
     * Null until the first lifecycle event arrives, and counted as true while null.
     */
    private var lifecycleAtLeast: Boolean? = null
    /** The state last handed to onVisibilityChanged. */
    var lastDispatched: Boolean = false
        private set
    private var lifecycleObserver: LifecycleStateObserver? = null

    /**
     * Set by attach and detach, separate from attached, which onResume and onPause set; both must
     * be true.
     */
    private var attached2: Boolean = false

    fun attach(view: View, lifecycle: Lifecycle? = null, state: Lifecycle.State = Lifecycle.State.RESUMED) {
        viewVisible = isViewVisible(view)

        if (lifecycle != null) {
            val observer = LifecycleStateObserver(state)
            lifecycleObserver = observer
            lifecycle.addObserver(observer)
        }

        attached2 = true
        dispatchIfChanged()
    }

    fun detach(lifecycle: Lifecycle?) {
        lifecycleObserver?.let { observer ->
            lifecycle?.removeObserver(observer)
        }

        attached2 = false
        dispatchIfChanged()
    }

    /** The flipping views' names: flipping runs while the tracker is visible ([lastDispatched]). */
    val isAutomaticlyFlipping: Boolean get() = lastDispatched

    /** Starts tracking [view] as [attach] does, so flipping starts once it is visible. */
    fun autoFlip(view: View, lifecycle: Lifecycle? = null) = attach(view, lifecycle)

    /** Stops tracking as [detach] does, so flipping stops. */
    fun stopFlip(lifecycle: Lifecycle?) = detach(lifecycle)

    fun onViewVisibilityChanged(view: View, visibility: Int) {
        if (visibility != View.VISIBLE) {
            viewVisible = false
            dispatchIfChanged()
        } else {
            viewVisible = isViewVisible(view)
            dispatchIfChanged()
        }
    }

    fun onWindowVisibilityChanged(visibility: Int) {
        windowVisible = visibility == View.VISIBLE
        dispatchIfChanged()
    }

    fun onResume() {
        attached = true
        dispatchIfChanged()
    }

    fun onPause() {
        attached = false
        dispatchIfChanged()
    }

    private fun dispatchIfChanged() {
        val conditionValue = visibilityCondition?.invoke() ?: true
        // Every flag must hold: for example, a resumed, attached view whose window is visible
        // still reports false if visibilityCondition returns false.
        val visible = attached && attached2 && (lifecycleAtLeast
            ?: true) && viewVisible && windowVisible && conditionValue

        if (visible != lastDispatched) {
            onVisibilityChanged(visible)
            lastDispatched = visible
        }
    }

    private inner class LifecycleStateObserver(
        private val state: Lifecycle.State,
    ) : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // Each lifecycle event recomputes whether the current state is at least the requested
            // one, which is RESUMED by default.
            lifecycleAtLeast = source.lifecycle.currentState.isAtLeast(state)
            dispatchIfChanged()
        }
    }

    companion object {
        private fun isViewVisible(view: View): Boolean {
            if (view.visibility != View.VISIBLE) {
                return false
            }

            // A view counts as visible only if it and every ViewGroup ancestor are VISIBLE; the
            // walk stops at the first parent that is not a ViewGroup.
            var parent = view.parent
            while (parent is ViewGroup) {
                if (parent.visibility != View.VISIBLE) {
                    return false
                }
                parent = parent.parent
            }

            return true
        }
    }
}
