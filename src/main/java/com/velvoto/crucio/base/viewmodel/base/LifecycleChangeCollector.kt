package com.velvoto.crucio.base.viewmodel.base

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Delivers pending changes, then clears them, so each key reaches the callback once per value.
 */
class LifecycleChangeCollector<T>(
    private val onChange: suspend (Map<String, T>) -> Unit,
    private val viewModel: SyncObserverViewModel<T>
) : FlowCollector<Map<String, T>> {
    override suspend fun emit(value: Map<String, T>) {
        removeKeys(value)
    }

    // Hands pending changes to the callback, then drops the delivered keys from the state.
    suspend fun removeKeys(map: Map<String, T>) {
        // Clearing the state emits an empty map; returning here stops that emit from reaching the
        // callback.
        if (map.isEmpty()) {
            return
        }

        onChange(map)

        // A key updated again during onChange keeps its newer value, so that value is delivered
        // next.
        viewModel.mutableState.update {
            it.toMutableMap().apply {
                map.keys.forEach { key ->
                    if (this[key] == map[key]) {
                        remove(key)
                    }
                }
            }
        }
    }
}
