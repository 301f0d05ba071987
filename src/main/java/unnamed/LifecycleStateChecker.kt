package unnamed

import androidx.lifecycle.Lifecycle

/**
 * Tells whether [lifecycle] is at least the state whose ordinal is [minState]
 * (0 DESTROYED, 1 INITIALIZED, 2 CREATED, 3 STARTED, 4 RESUMED); with 1 it is false only once the
 * lifecycle is destroyed.
 */
class LifecycleStateChecker(private val lifecycle: Lifecycle, private val minState: Int) : () -> Boolean {
    override fun invoke(): Boolean =
        lifecycle.currentState.isAtLeast(Lifecycle.State.entries[minState])
}
