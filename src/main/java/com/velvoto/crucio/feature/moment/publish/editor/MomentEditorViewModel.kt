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

    /**
     * The tag page's publish request (TagDetailFragment's new-moment button): the editor config for
     * [tagName], without the AI character check, handed back for the page to open the editor with.
     */
    fun requestMomentPublish(tagName: String): PublishRequest = PublishRequest(Config(tagName, false))

    /** The answer to [requestMomentPublish]: [item] is the editor config to open. */
    data class PublishRequest(val item: Config)
}
