/*
 * Gathers milerex uuids emitted from anywhere and hands them to a listener as one set.
 * observeChanges links two steps: the flow collector adds each uuid to a Change state held in
 * LiveData, and the LiveData observer passes that set to the listener and then resets the state to
 * Idle.
 */
package com.velvoto.crucio.base.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import unnamed.AppScope

class MilerexRefreshViewModel : ViewModel() {
    private sealed class RefreshState {
        /**
         * 空闲
         */
        data object Idle : RefreshState()

        /**
         * 变化
         */
        data class Change(val fishUuidSet: MutableSet<String>) : RefreshState()
    }

    private val state = MutableLiveData<RefreshState>(RefreshState.Idle)

    fun observeChanges(lifecycleOwner: LifecycleOwner, changedListener: ((Set<String>) -> Unit)?) {
        refreshFlow.collectWithLifecycle(lifecycleOwner, Lifecycle.State.CREATED) { uuid ->
            when (state.value) {
                is RefreshState.Idle -> state.value = RefreshState.Change(mutableSetOf(uuid))

                is RefreshState.Change -> {
                    // This repeats the when check only to smart-cast the value.
                    val changeValue = state.value as? RefreshState.Change ?: return@collectWithLifecycle
                    val fishUuidSet = changeValue.fishUuidSet
                    // The same set is wrapped in a new Change so that setting the value notifies
                    // observers. While the owner is only CREATED, LiveData observers are inactive,
                    // so emits "a" then "b" build {a, b}, which is delivered once on STARTED.
                    fishUuidSet.add(uuid)
                    state.value = RefreshState.Change(fishUuidSet)
                }

                null -> Unit
            }
        }

        state.observe(lifecycleOwner) {
            if (it is RefreshState.Change) {
                changedListener?.invoke(it.fishUuidSet)

                // 重置刷新状态
                state.value = RefreshState.Idle
            }
        }
    }

    companion object {
        private val refreshFlow = MutableSharedFlow<String>()

        fun notifyRefreshMilerex(milerexUuid: String) {
            AppScope.launch {
                refreshFlow.emit(milerexUuid)
            }
        }
    }
}
