/*
 * Keeps the latest pending event per key and hands changes to lifecycle-bound observers. Each
 * event from eventFlow is stored in mutableState under the key from keySelector and replaces any
 * older value for that key. Observers collect flow while at least STARTED through
 * LifecycleChangeCollector, which passes the whole pending map to onChange and then removes the
 * entries it delivered that are still unchanged.
 */
package com.velvoto.crucio.base.viewmodel.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import li.etc.lifecycle.collectWithLifecycle

abstract class SyncObserverViewModel<T>(private val keySelector: (T) -> String, eventFlow: Flow<T>) : ViewModel() {
    /**
     * LifecycleChangeCollector reads and updates this state to remove delivered keys, and an empty
     * map means nothing is pending.
     */
    val mutableState = MutableStateFlow(mapOf<String, T>())
    val flow: StateFlow<Map<String, T>> = mutableState.asStateFlow()

    init {
        eventFlow.onEach { new ->
            val newKey = keySelector(new)

            // update re-runs this lambda when another write happens at the same time, so an event
            // that arrives while a collector removes keys is kept. For example, events a1 and then
            // a2 with key "a" before any collection leave only {a=a2}.
            mutableState.update {
                val value = it.toMutableMap()
                value += newKey to new

                value
            }

        }.flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    // The member form callers use for the companion's collectChangeWithLifecycle.
    fun collectChangeWithLifecycle(fragment: Fragment, onChange: suspend (value: Map<String, T>) -> Unit) =
        Companion.collectChangeWithLifecycle(this, fragment, onChange)

    /**
     * Uses the given owner directly, while the Fragment overload observes the fragment's view
     * lifecycle.
     */
    fun collectChangeWithLifecycle(lifecycleOwner: LifecycleOwner, onChange: suspend (value: Map<String, T>) -> Unit) =
        Companion.collectChangeWithLifecycle(this, lifecycleOwner, onChange)

    // The name most callers use for collectChangeWithLifecycle.
    fun flowWithLifecycleChange(lifecycleOwner: LifecycleOwner, onChange: suspend (value: Map<String, T>) -> Unit) =
        Companion.collectChangeWithLifecycle(this, lifecycleOwner, onChange)

    companion object {
        // The name most callers use for collectChangeWithLifecycle.
        @JvmStatic
        fun <T> flowWithLifecycleChange(
            viewModel: SyncObserverViewModel<T>,
            lifecycleOwner: LifecycleOwner,
            onChange: suspend (value: Map<String, T>) -> Unit
        ) = collectChangeWithLifecycle(viewModel, lifecycleOwner, onChange)

        @JvmStatic
        fun <T> collectChangeWithLifecycle(
            viewModel: SyncObserverViewModel<T>,
            fragment: Fragment,
            onChange: suspend (value: Map<String, T>) -> Unit
        ) {
            onChange.let {
                // Collection follows viewLifecycleOwner, so it stops when the view is destroyed
                // and restarts with a new view, receiving the current pending map again.
                viewModel.flow.collectWithLifecycle(fragment.viewLifecycleOwner, Lifecycle.State.STARTED, LifecycleChangeCollector(it, viewModel))
            }
        }

        @JvmStatic
        fun <T> collectChangeWithLifecycle(
            viewModel: SyncObserverViewModel<T>,
            lifecycleOwner: LifecycleOwner,
            onChange: suspend (value: Map<String, T>) -> Unit
        ) {
            onChange.let {
                viewModel.flow.collectWithLifecycle(lifecycleOwner, Lifecycle.State.STARTED, LifecycleChangeCollector(it, viewModel))
            }
        }
    }
}
