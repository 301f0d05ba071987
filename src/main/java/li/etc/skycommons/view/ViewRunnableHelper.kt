package li.etc.skycommons.view

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The helper class to auto-start the runnables concerning to their visibility state
 *
 * Add lifecycle control callback to [androidx.lifecycle.Lifecycle]
 *
 * NOTE: this helper checking if [autoStart] enabled and current state of visibility.
 * -> attached and view visible and window visible (and lifecycle active, and extra condition allowed).
 * To enable the running state, [autoStart] should be `true`.
 *
 * @param autoStart Indicate whether to auto-start the runnable automatically.
 * @param runnableCallback A callback to start or stop the runnable.
 * @param extraAllowRunning An extra condition that must also be met for running.
 */
public class ViewRunnableHelper(
    private var autoStart: Boolean = false,
    private val runnableCallback: (start: Boolean) -> Unit,
    private val extraAllowRunning: (() -> Boolean)? = null
) {

    private var attached: Boolean = false
    private var viewVisible: Boolean = false
    /**
     * Starts false, so nothing runs until onWindowVisibilityChanged reports VISIBLE.
     */
    private var windowVisible: Boolean = false
    private var lifecycleActive: Boolean? = null

    private var running: Boolean = false
    public val isRunning: Boolean get() = running

    private var observer: InternalLifecycleObserver? = null
    private var observedLifecycle: Lifecycle? = null

    private fun View.isVisibleInHierarchy(): Boolean {
        if (visibility != View.VISIBLE) return false
        var next: ViewParent? = parent
        // Stops at the first non-ViewGroup parent, such as the root's ViewRootImpl.
        while (next is ViewGroup) {
            if (next.visibility != View.VISIBLE) return false
            next = next.parent
        }
        return true
    }

    /** Start watching view state for technically [View.onVisibilityChanged], [Lifecycle] */
    public fun attach(
        view: View,
        lifecycle: Lifecycle? = null,
        minActiveState: Lifecycle.State = Lifecycle.State.RESUMED
    ) {
        viewVisible = view.isVisibleInHierarchy()
        if (lifecycle != null) {
            // addObserver replays events up to the current state, so lifecycleActive is set before
            // updateRunning below.
            observer = InternalLifecycleObserver(minActiveState).also {
                lifecycle.addObserver(it)
            }
            observedLifecycle = lifecycle
        }
        attached = true
        updateRunning()
    }

    /** Stop watching view state for technically [View.onVisibilityChanged], [Lifecycle] */
    public fun detach(lifecycle: Lifecycle? = null) {
        // Removal uses the given lifecycle, or the one passed to attach when none is given.
        observer?.also { (lifecycle ?: observedLifecycle)?.removeObserver(it) }
        observer = null
        observedLifecycle = null
        attached = false
        updateRunning()
    }

    public fun enableAutoStart() {
        autoStart = true
        updateRunning()
    }

    public fun disableAutoStart() {
        autoStart = false
        updateRunning()
    }

    public fun onWindowVisibilityChanged(visibility: Int) {
        windowVisible = visibility == View.VISIBLE
        updateRunning()
    }

    public fun onVisibilityChanged(view: View, visibility: Int) {
        if (visibility != View.VISIBLE) {
            viewVisible = false
            updateRunning()
        } else {
            // The view itself turned visible, but a hidden ancestor still keeps it not visible.
            viewVisible = view.isVisibleInHierarchy()
            updateRunning()
        }
    }

    private fun updateRunning() {
        // Evaluated on every update; a change in this condition alone is only noticed at the next
        // state change.
        val startable = extraAllowRunning?.invoke() ?: true
        // Null means no lifecycle event has arrived yet (or none is observed), which counts as
        // active.
        val active = lifecycleActive ?: true

        // All six conditions must hold; autoStart defaults to false, so nothing runs until it is
        // enabled.
        val should = autoStart && attached && viewVisible && windowVisible && active && startable

        // The callback fires only on a transition, so repeated updates with an unchanged result
        // never start or stop twice.
        if (should != running) {
            runnableCallback(should)
            running = should
        }
    }

    private inner class InternalLifecycleObserver(
        private val minActiveState: Lifecycle.State
    ) : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // Compared against minActiveState, e.g. RESUMED by default, so STARTED alone reads as
            // inactive.
            lifecycleActive = source.lifecycle.currentState.isAtLeast(minActiveState)
            updateRunning()
        }
    }
}
