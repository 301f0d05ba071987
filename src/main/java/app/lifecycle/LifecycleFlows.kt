/*
 * Extension functions that collect a Flow only while a LifecycleOwner, or a fragment's view
 * lifecycle, is at least a given state. Each one launches in the owner's lifecycleScope and calls
 * repeatOnLifecycle, which runs the collection every time the state is reached and cancels it when
 * the lifecycle drops below that state. The overloads without a state parameter pass STARTED. They
 * also return Unit, so their Job is not given to the caller.
 */
package app.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun <T> Flow<T>.collectWithLifecycle(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    collector: FlowCollector<T>
): Job = owner.lifecycleScope.launch {
    // Collection restarts each time the owner reaches [state] and stops when it falls below it.
    owner.repeatOnLifecycle(state) {
        this@collectWithLifecycle.collect(collector)
    }
}

/**
 * The Job is dropped, so the only way to stop this collection is through the owner's lifecycle.
 */
fun <T> Flow<T>.collectWithLifecycle(
    owner: LifecycleOwner,
    collector: FlowCollector<T>
) {
    collectWithLifecycle(owner, Lifecycle.State.STARTED, collector)
}

/**
 * This reads fragment.viewLifecycleOwner, which Fragment allows only while the fragment has a
 * view. Call it from onViewCreated or later, so collection ends when the view is destroyed rather
 * than the fragment.
 */
fun <T> Flow<T>.collectWithViewLifecycle(
    fragment: Fragment,
    state: Lifecycle.State,
    collector: FlowCollector<T>
): Job = collectWithLifecycle(fragment.viewLifecycleOwner, state, collector)

fun <T> Flow<T>.collectWithViewLifecycle(
    fragment: Fragment,
    collector: FlowCollector<T>
) {
    collectWithViewLifecycle(fragment, Lifecycle.State.STARTED, collector)
}

fun <T> Flow<T>.collectLatestWithLifecycle(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    action: suspend (value: T) -> Unit
): Job = owner.lifecycleScope.launch {
    owner.repeatOnLifecycle(state) {
        // collectLatest cancels the action still running for a value when a newer value arrives.
        // For example, if values 1 and 2 arrive quickly, the action for 1 may be cut off and only
        // the action for 2 finishes.
        this@collectLatestWithLifecycle.collectLatest(action)
    }
}

fun <T> Flow<T>.collectLatestWithLifecycle(
    owner: LifecycleOwner,
    action: suspend (value: T) -> Unit
) {
    collectLatestWithLifecycle(owner, Lifecycle.State.STARTED, action)
}

/**
 * This is the only view-lifecycle variant of collectLatest, and it always uses STARTED.
 */
fun <T> Flow<T>.collectLatestWithViewLifecycle(
    fragment: Fragment,
    action: suspend (value: T) -> Unit
) {
    collectLatestWithLifecycle(fragment.viewLifecycleOwner, Lifecycle.State.STARTED, action)
}
