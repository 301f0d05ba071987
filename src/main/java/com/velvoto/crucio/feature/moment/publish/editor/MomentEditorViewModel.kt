package com.velvoto.crucio.feature.moment.publish.editor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class MomentEditorViewModel : ViewModel() {
    /**
     * No replay or buffer: a config emitted while nothing is collecting is dropped.
     */
    val configFlow = MutableSharedFlow<Config>()

    fun showMomentEditor(tagName: String? = null, checkAiCharacterSubmit: Boolean = false) {
        viewModelScope.launch {
            configFlow.emit(Config(tagName, checkAiCharacterSubmit))
        }
    }

    data class Config(
        val tagName: String?,
        val checkAiCharacterSubmit: Boolean
    )
}
