package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The functions of LifecycleFlows.kt in the static form some pages call them by, with the flow
 * passed first.
 */
object LifecycleFlows {
    @JvmStatic
    fun <T> collectWithLifecycle(
        flow: Flow<T>,
        lifecycleOwner: LifecycleOwner,
        minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
        action: FlowCollector<T>,
    ): Job = flow.collectWithLifecycle(lifecycleOwner, minActiveState, action)

    @JvmStatic
    fun <T> collectWithViewLifecycle(flow: Flow<T>, lifecycleOwner: LifecycleOwner, action: FlowCollector<T>): Job =
        flow.collectWithLifecycle(lifecycleOwner, Lifecycle.State.STARTED, action)

    @JvmStatic
    fun <T> collectLatestWithLifecycle(
        flow: Flow<T>,
        lifecycleOwner: LifecycleOwner,
        minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
        action: suspend (value: T) -> Unit,
    ): Job = flow.collectLatestWithLifecycle(lifecycleOwner, minActiveState, action)
}
