package li.etc.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.lifecycle.collectWithLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a flow while the owner is at least at a state (STARTED unless given): collection stops below it and
 * restarts when the owner comes back, and ends with the owner. The pages call it under several names, all alike.
 */
object LifecycleFlows {
    @JvmStatic
    fun <T> collect(flow: Flow<T>, owner: LifecycleOwner, state: Lifecycle.State, collector: FlowCollector<T>): Job =
        flow.collectWithLifecycle(owner, state, collector)

    @JvmStatic
    fun <T> collect(flow: Flow<T>, owner: LifecycleOwner, collector: FlowCollector<T>): Job =
        flow.collectWithLifecycle(owner, Lifecycle.State.STARTED, collector)

    @JvmStatic
    fun <T> collectAtLeast(flow: Flow<T>, owner: LifecycleOwner, state: Lifecycle.State, collector: FlowCollector<T>): Job =
        flow.collectWithLifecycle(owner, state, collector)

    @JvmStatic
    fun <T> collectAtLeast(flow: Flow<T>, owner: LifecycleOwner, collector: FlowCollector<T>): Job =
        flow.collectWithLifecycle(owner, Lifecycle.State.STARTED, collector)

    @JvmStatic
    fun <T> collectAtState(flow: Flow<T>, owner: LifecycleOwner, state: Lifecycle.State, collector: FlowCollector<T>): Job =
        flow.collectWithLifecycle(owner, state, collector)

    @JvmStatic
    fun <T> collectAtState(flow: Flow<T>, owner: LifecycleOwner, collector: FlowCollector<T>): Job =
        flow.collectWithLifecycle(owner, Lifecycle.State.STARTED, collector)

    @JvmStatic
    fun <T> collectFlow(flow: Flow<T>, owner: LifecycleOwner, state: Lifecycle.State, collector: FlowCollector<T>): Job =
        flow.collectWithLifecycle(owner, state, collector)

    @JvmStatic
    fun <T> collectFlow(flow: Flow<T>, owner: LifecycleOwner, collector: FlowCollector<T>): Job =
        flow.collectWithLifecycle(owner, Lifecycle.State.STARTED, collector)

    @JvmStatic
    fun <T> collectIn(flow: Flow<T>, owner: LifecycleOwner, state: Lifecycle.State, collector: FlowCollector<T>): Job =
        flow.collectWithLifecycle(owner, state, collector)

    @JvmStatic
    fun <T> collectIn(flow: Flow<T>, owner: LifecycleOwner, collector: FlowCollector<T>): Job =
        flow.collectWithLifecycle(owner, Lifecycle.State.STARTED, collector)

    @JvmStatic
    fun <T> collectSuspend(flow: Flow<T>, owner: LifecycleOwner, state: Lifecycle.State, collector: FlowCollector<T>): Job =
        flow.collectWithLifecycle(owner, state, collector)

    @JvmStatic
    fun <T> collectSuspend(flow: Flow<T>, owner: LifecycleOwner, collector: FlowCollector<T>): Job =
        flow.collectWithLifecycle(owner, Lifecycle.State.STARTED, collector)

    @JvmStatic
    fun <T> collectWith(flow: Flow<T>, owner: LifecycleOwner, state: Lifecycle.State, collector: FlowCollector<T>): Job =
        flow.collectWithLifecycle(owner, state, collector)

    @JvmStatic
    fun <T> collectWith(flow: Flow<T>, owner: LifecycleOwner, collector: FlowCollector<T>): Job =
        flow.collectWithLifecycle(owner, Lifecycle.State.STARTED, collector)

    @JvmStatic
    fun <T> collectWithLifecycle(flow: Flow<T>, owner: LifecycleOwner, state: Lifecycle.State, collector: FlowCollector<T>): Job =
        flow.collectWithLifecycle(owner, state, collector)

    @JvmStatic
    fun <T> collectWithLifecycle(flow: Flow<T>, owner: LifecycleOwner, collector: FlowCollector<T>): Job =
        flow.collectWithLifecycle(owner, Lifecycle.State.STARTED, collector)

    @JvmStatic
    fun <T> launchCollect(flow: Flow<T>, owner: LifecycleOwner, state: Lifecycle.State, collector: FlowCollector<T>): Job =
        flow.collectWithLifecycle(owner, state, collector)

    @JvmStatic
    fun <T> launchCollect(flow: Flow<T>, owner: LifecycleOwner, collector: FlowCollector<T>): Job =
        flow.collectWithLifecycle(owner, Lifecycle.State.STARTED, collector)

    @JvmStatic
    fun <T> observe(flow: Flow<T>, owner: LifecycleOwner, state: Lifecycle.State, collector: FlowCollector<T>): Job =
        flow.collectWithLifecycle(owner, state, collector)

    @JvmStatic
    fun <T> observe(flow: Flow<T>, owner: LifecycleOwner, collector: FlowCollector<T>): Job =
        flow.collectWithLifecycle(owner, Lifecycle.State.STARTED, collector)

    @JvmStatic
    fun <T> observeSuspend(flow: Flow<T>, owner: LifecycleOwner, state: Lifecycle.State, collector: FlowCollector<T>): Job =
        flow.collectWithLifecycle(owner, state, collector)

    @JvmStatic
    fun <T> observeSuspend(flow: Flow<T>, owner: LifecycleOwner, collector: FlowCollector<T>): Job =
        flow.collectWithLifecycle(owner, Lifecycle.State.STARTED, collector)

    /** Follows the fragment's view lifecycle. */
    @JvmStatic
    fun <T> collectInFragment(flow: Flow<T>, fragment: Fragment, collector: FlowCollector<T>): Job =
        flow.collectWithLifecycle(fragment.viewLifecycleOwner, Lifecycle.State.STARTED, collector)
}
