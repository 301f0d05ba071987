/*
 * Identifiers passed to emitUuid go to one shared flow for the whole process, and every view model
 * that has called observeChanges collects them. Each collector gathers the identifiers into a
 * Change state. Its LiveData observer then passes the gathered set to the listener and resets the
 * state to Idle. The flow keeps no replay, so identifiers emitted while nothing is collecting are
 * lost.
 */
package com.velvoto.crucio.ui.milerex.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import li.etc.lifecycle.collectWithLifecycle
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import unnamed.AppScope

/**
 * 渔区付费内容：刷新页面
 * */
class MilerexPaymentRefreshViewModel : ViewModel() {
    val state = MutableLiveData<RefreshState>(RefreshState.Idle)

    sealed class RefreshState {
        object Idle : RefreshState()
        data class Change(
            val fishUuidSet: MutableSet<String>
        ) : RefreshState()
    }

    fun observeChanges(lifecycleOwner: LifecycleOwner, changedListener: ((MutableSet<String>) -> Unit)?) {
        // Collection starts at CREATED, but LiveData only delivers to STARTED owners. Identifiers
        // that arrive before start build up in one set, which is delivered whole.
        flow.collectWithLifecycle(lifecycleOwner, Lifecycle.State.CREATED) { fishUuid ->
            when (val value = state.value) {
                null -> Unit // no-op
                is RefreshState.Change -> {
                    value.fishUuidSet.add(fishUuid)
                    state.value = RefreshState.Change(value.fishUuidSet)
                }
                is RefreshState.Idle -> {
                    state.value = RefreshState.Change(mutableSetOf(fishUuid))
                }
            }
        }
        state.observe(lifecycleOwner) { value ->
            if (value is RefreshState.Change) {
                changedListener?.invoke(value.fishUuidSet)
                // Going back to Idle makes the next identifier start a fresh set.
                state.value = RefreshState.Idle
            }
        }
    }

    companion object {
        private val fishUuidFlow = MutableSharedFlow<String>()
        val flow: SharedFlow<String> get() = fishUuidFlow

        fun emitUuid(milerexUuid: String) {
            AppScope.launch {
                fishUuidFlow.emit(milerexUuid)
            }
        }
    }
}
