package li.etc.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/*
 * The other names the pages call [collectWithLifecycle] by; each collects the same way (restarting
 * whenever the owner comes back to [minActiveState]). A fragment means its view lifecycle.
 */

fun <T> Flow<T>.collectWithState(
    fragment: Fragment,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: FlowCollector<T>
) = collectWithLifecycle(fragment, minActiveState, collector)

fun <T> Flow<T>.collectWithState(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: FlowCollector<T>
) = collectWithLifecycle(lifecycleOwner, minActiveState, collector)

fun <T> Flow<T>.observeWithLifecycle(
    fragment: Fragment,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: FlowCollector<T>
) = collectWithLifecycle(fragment, minActiveState, collector)

fun <T> Flow<T>.observeWithLifecycle(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: FlowCollector<T>
) = collectWithLifecycle(lifecycleOwner, minActiveState, collector)

fun <T> Flow<T>.collectOnLifecycle(
    fragment: Fragment,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: FlowCollector<T>
) = collectWithLifecycle(fragment, minActiveState, collector)

fun <T> Flow<T>.collectOnLifecycle(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: FlowCollector<T>
) = collectWithLifecycle(lifecycleOwner, minActiveState, collector)

fun <T> Flow<T>.collectWithFragment(
    fragment: Fragment,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: FlowCollector<T>
) = collectWithLifecycle(fragment, minActiveState, collector)

fun <T> Flow<T>.collectFlow(
    fragment: Fragment,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: FlowCollector<T>
) = collectWithLifecycle(fragment, minActiveState, collector)

fun <T> Flow<T>.collectFlow(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: FlowCollector<T>
) = collectWithLifecycle(lifecycleOwner, minActiveState, collector)

fun <T> Flow<T>.collectWithFragmentState(
    fragment: Fragment,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: FlowCollector<T>
) = collectWithLifecycle(fragment, minActiveState, collector)
