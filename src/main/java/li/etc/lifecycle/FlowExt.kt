/*
 * Collects a Flow only while a lifecycle is at or above a minimum state, stopping below it and
 * restarting on each return. The Fragment overload delegates to the view lifecycle, and
 * launchWithLifecycle fixes the state at STARTED.
 */
package li.etc.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Reads viewLifecycleOwner, which throws if the fragment's view does not exist, so call this only
 * after the view is created.
 */
fun <T> Flow<T>.collectWithLifecycle(
    fragment: Fragment,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: FlowCollector<T>
) = collectWithLifecycle(fragment.viewLifecycleOwner, minActiveState, collector)

/**
 * Returns the launched Job, so cancelling it ends collection early.
 */
fun <T> Flow<T>.collectWithLifecycle(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: FlowCollector<T>,
) = lifecycleOwner.lifecycleScope.launch {
    // Suspends until the lifecycle is DESTROYED, then the launched coroutine completes.
    lifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        // Collection starts afresh on each re-entry, so a cold flow runs again from its start.
        collect(collector)
    }
}

/**
 * Collects while [lifecycleOwner] is at least STARTED, as [collectWithLifecycle].
 */
fun <T> Flow<T>.launchWithLifecycle(
    lifecycleOwner: LifecycleOwner,
    collector: FlowCollector<T>,
) = collectWithLifecycle(lifecycleOwner, Lifecycle.State.STARTED, collector)
