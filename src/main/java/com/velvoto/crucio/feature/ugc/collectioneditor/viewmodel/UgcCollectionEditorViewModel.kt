/*
 * Relays editor change signals: each update method launches a coroutine in viewModelScope that
 * emits Unit on its matching flow, so callers never suspend. The flows carry no value and keep no
 * replay, so only collectors already subscribed see a signal.
 */
package com.velvoto.crucio.feature.ugc.collectioneditor.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class UgcCollectionEditorViewModel : ViewModel() {
    /**
     * A default MutableSharedFlow has no replay or buffer, so emit waits for every active
     * collector and the signal is lost if none is subscribed.
     */
    val coverPathFlow = MutableSharedFlow<Unit>()
    val nameFlow = MutableSharedFlow<Unit>()
    val descFlow = MutableSharedFlow<Unit>()
    val introFlow = MutableSharedFlow<Unit>()

    val creationTagsFlow = MutableSharedFlow<Unit>()
    val otherTagsFlow = MutableSharedFlow<Unit>()

    /** Signals that a save or submit request is about to start (the editor shows its loading dialog). */
    val submitBeforeFlow = MutableSharedFlow<Unit>()

    fun coverPathUpdate() {
        // Launching lets plain UI callbacks call this, and the pending emit is cancelled if the
        // ViewModel is cleared first.
        viewModelScope.launch {
            coverPathFlow.emit(Unit)
        }
    }

    fun nameUpdate() {
        viewModelScope.launch {
            nameFlow.emit(Unit)
        }
    }

    fun descUpdate() {
        viewModelScope.launch {
            descFlow.emit(Unit)
        }
    }

    fun introUpdate() {
        viewModelScope.launch {
            introFlow.emit(Unit)
        }
    }

    fun creationTagsUpdate() {
        viewModelScope.launch {
            creationTagsFlow.emit(Unit)
        }
    }

    fun otherTagsUpdate() {
        viewModelScope.launch {
            otherTagsFlow.emit(Unit)
        }
    }

    fun onSubmitBefore() {
        viewModelScope.launch {
            submitBeforeFlow.emit(Unit)
        }
    }
}
