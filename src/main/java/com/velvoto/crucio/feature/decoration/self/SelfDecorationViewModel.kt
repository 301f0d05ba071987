/*
 * Relays select and use requests from the decoration pages as events, and holds whether the theme
 * page asks for expired items.
 */
package com.velvoto.crucio.feature.decoration.self

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SelfDecorationViewModel : ViewModel() {
    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, and otherwise
     * emit waits for every collector.
     */
    val selectEvents = MutableSharedFlow<Decoration>()
    val useEvents = MutableSharedFlow<Decoration>()

    /** Whether the theme page's expired items are asked for (its footer button sets it). */
    val tagExpireItemsVisible = MutableStateFlow(false)

    /**
     * Each call launches its own coroutine in viewModelScope, so callers need not suspend.
     */
    fun selectDecoration(decoration: Decoration) {
        viewModelScope.launch { selectEvents.emit(decoration) }
    }
    fun usingDecoration(decoration: Decoration) {
        viewModelScope.launch { useEvents.emit(decoration) }
    }
}
