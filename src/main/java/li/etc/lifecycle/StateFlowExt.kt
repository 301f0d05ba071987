package li.etc.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Collects this [StateFlow] while the lifecycle of [lifecycleOwner] is at least in [state].
 *
 * @param lifecycleOwner a [LifecycleOwner] whose [Lifecycle] controls the collection
 * @param state decides the range in which the flow is collected
 * @param collector decides how to collect [StateFlow]
 * */
fun <T> StateFlow<T>.launchWhenOnChanged(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    collector: FlowCollector<T>,
): Job = lifecycleOwner.lifecycle.coroutineScope.launch {
    // Declared outside repeatOnLifecycle so it persists across restarts of state.
    var lastValue: T? = null
    var hasLastValue = false

    // Suspends until the lifecycle is destroyed, so the returned Job stays active until then.
    lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        // Collecting a StateFlow never finishes normally; it ends only when the lifecycle
        // falls below state and cancels this block. A value already delivered is skipped.
        collect {
            if (!hasLastValue || lastValue !== it) {
                hasLastValue = true
                lastValue = it
                collector.emit(it)
            }
        }
    }
}

/**
 * A Fragment version of [StateFlow.launchWhenOnChanged],
 * which internally uses Fragment.viewLifecycleOwner and
 * it collects flow when lifecycle arrives Lifecycle.State.STARTED
 * */
inline fun <T> StateFlow<T>.launchWhenStartedInFragment(
    fragment: Fragment,
    collector: FlowCollector<T>,
) = launchWhenOnChanged(fragment.viewLifecycleOwner, Lifecycle.State.STARTED, collector)

/**
 * A Activity version of [launchWhenOnChanged] which uses LifecycleOwner.lifecycle
 * and it collects flow when lifecycle arrives Lifecycle.State.STARTED
 * */
inline fun <T> StateFlow<T>.launchWhenStarted(
    lifecycleOwner: LifecycleOwner,
    collector: FlowCollector<T>,
) = launchWhenOnChanged(lifecycleOwner, Lifecycle.State.STARTED, collector)
