package li.etc.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** [collectWithLifecycle] under the name some pages call it by: collects while [owner] is at least at [state]. */
fun <T> Flow<T>.collectWithLifecycleState(owner: LifecycleOwner, state: Lifecycle.State, collector: FlowCollector<T>) =
    collectWithLifecycle(owner, state, collector)
