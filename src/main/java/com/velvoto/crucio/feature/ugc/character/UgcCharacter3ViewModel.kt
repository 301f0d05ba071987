/*
 * Relays add, update and limit-refresh requests as one-shot events, launching each emit in
 * viewModelScope so callers need not suspend.
 */
package com.velvoto.crucio.feature.ugc.character

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import pd.EditableCharacter

class UgcCharacter3ViewModel : ViewModel() {
    /**
     * Default MutableSharedFlow has no replay or buffer, so an event emitted with no collector
     * subscribed is lost.
     */
    val addCharacterFlow = MutableSharedFlow<EditableCharacter>()
    val updateCharacterFlow = MutableSharedFlow<EditableCharacter>()
    val refreshLimitInfoFlow = MutableSharedFlow<Unit>()

    fun addCharacter(editable: EditableCharacter) {
        viewModelScope.launch {
            addCharacterFlow.emit(editable)
        }
    }

    fun updateCharacter(editable: EditableCharacter) {
        viewModelScope.launch {
            updateCharacterFlow.emit(editable)
        }
    }

    fun needRefreshLimitInfo() {
        viewModelScope.launch {
            // Unit is a bare signal; collectors react to the emission itself.
            refreshLimitInfoFlow.emit(Unit)
        }
    }
}
