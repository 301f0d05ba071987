/*
 * Passes a removed card's uuid to collectors through a shared flow, emitting it on the view
 * model's coroutine scope.
 */
package com.velvoto.crucio.feature.cards.self.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class SelfCardsViewModel : ViewModel() {
    /**
     * With no replay configured, a uuid emitted while nothing is collecting is dropped.
     */
    val cardRemoveFlow = MutableSharedFlow<String>()

    fun itemCardRemoveChange(cardUuid: String) {
        viewModelScope.launch {
            cardRemoveFlow.emit(cardUuid)
        }
    }
}
