/*
 * Signals edits to a collection's cover, name, description, intro and tags: each update method
 * launches a coroutine that emits Unit on that field's own shared flow, so the signal carries no
 * value.
 */
package com.velvoto.crucio.ui.ugc.collectioneditor.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class UgcCollectionEditorViewModel : ViewModel() {
    /**
     * With no replay or buffer, a signal sent while no collector is active is dropped, and later
     * subscribers miss it.
     */
    val coverPathFlow = MutableSharedFlow<Unit>()
    fun updateCoverPath() {
        // Emit suspends until every collector takes the signal, so it runs in a coroutine and the
        // caller is not held up.
        viewModelScope.launch {
            coverPathFlow.emit(Unit)
        }
    }

    val nameFlow = MutableSharedFlow<Unit>()
    fun updateName() {
        viewModelScope.launch {
            nameFlow.emit(Unit)
        }
    }

    val descFlow = MutableSharedFlow<Unit>()
    fun updateDesc() {
        viewModelScope.launch {
            descFlow.emit(Unit)
        }
    }

    val introFlow = MutableSharedFlow<Unit>()
    fun updateIntro() {
        viewModelScope.launch {
            introFlow.emit(Unit)
        }
    }

    val creationTagsFlow = MutableSharedFlow<Unit>()
    fun updateCreationTags() {
        viewModelScope.launch {
            creationTagsFlow.emit(Unit)
        }
    }

    val otherTagsFlow = MutableSharedFlow<Unit>()
    fun updateOtherTags() {
        viewModelScope.launch {
            otherTagsFlow.emit(Unit)
        }
    }
}
