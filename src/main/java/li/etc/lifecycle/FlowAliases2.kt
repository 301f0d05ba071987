package li.etc.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/*
 * More names the pages call [collectWithLifecycle] by (see FlowAliases.kt); each collects the same
 * way, restarting whenever the owner comes back to [minActiveState]. A fragment means its view
 * lifecycle.
 */

fun <T> Flow<T>.launchAndCollectIn(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: FlowCollector<T>
) = collectWithLifecycle(lifecycleOwner, minActiveState, collector)

fun <T> Flow<T>.launchAndCollectIn(
    fragment: Fragment,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: FlowCollector<T>
) = collectWithLifecycle(fragment, minActiveState, collector)

fun <T> Flow<T>.collectWithOwner(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: FlowCollector<T>
) = collectWithLifecycle(lifecycleOwner, minActiveState, collector)

fun <T> Flow<T>.collectBlockWithFragment(
    fragment: Fragment,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: FlowCollector<T>
) = collectWithLifecycle(fragment, minActiveState, collector)

fun <T> Flow<T>.collectAsStateFlow(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: FlowCollector<T>
) = collectWithLifecycle(lifecycleOwner, minActiveState, collector)
