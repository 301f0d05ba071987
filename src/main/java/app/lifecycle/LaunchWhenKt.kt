package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches a coroutine in this [Lifecycle]'s coroutine scope that runs `block` every time the
 * lifecycle is at least in [state] and cancels it when the lifecycle drops below [state].
 *
 * @see launchWhenStarted
 * @see launchWhenCreated
 */
fun Lifecycle.launchWhenState(
    state: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit
): Job = this.coroutineScope.launch {
    // repeatOnLifecycle throws for INITIALIZED. It returns, and the launched Job completes, only
    // when the lifecycle is destroyed.
    this@launchWhenState.repeatOnLifecycle(state, block)
}

/**
 * Same as [launchWhenState] with [Lifecycle.State.CREATED].
 */
fun Lifecycle.launchWhenCreated(
    block: suspend CoroutineScope.() -> Unit
): Job = this.launchWhenState(Lifecycle.State.CREATED, block)

/**
 * Same as [launchWhenState] with [Lifecycle.State.STARTED].
 */
fun Lifecycle.launchWhenStarted(
    block: suspend CoroutineScope.() -> Unit
): Job = this.launchWhenState(Lifecycle.State.STARTED, block)
