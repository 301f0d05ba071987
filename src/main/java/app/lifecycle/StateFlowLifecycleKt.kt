package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Collects the receiving [StateFlow] into [collector] while the [LifecycleOwner] is at least
 * [Lifecycle.State.STARTED]. The collection is launched from the owner's lifecycle coroutine scope.
 */
fun <T> StateFlow<T>.collectStateWhenStarted(
    owner: LifecycleOwner,
    collector: FlowCollector<T>
) {
    val atLeast: Lifecycle.State = Lifecycle.State.STARTED
    owner.lifecycle.coroutineScope.launch {
        owner.repeatOnLifecycle(atLeast) {
            // A StateFlow never completes, so this runs until the owner drops below STARTED; every
            // restart first re-delivers the current value.
            this@collectStateWhenStarted.collect(collector)
        }
    }
}
