/*
 * Relays requests to open the moment editor as Config events through a shared flow.
 */
package com.velvoto.crucio.ui.moment.publish.editor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class MomentEditorViewModel : ViewModel() {
    val events = MutableSharedFlow<Config>()

    data class Config(val tagName: String?, val checkAiCharacterSubmit: Boolean)

    fun showMomentEditor(tagName: String? = null, checkAiCharacterSubmit: Boolean = false) {
        // With no replay, an event emitted while nothing collects is lost.
        viewModelScope.launch { events.emit(Config(tagName, checkAiCharacterSubmit)) }
    }
}
