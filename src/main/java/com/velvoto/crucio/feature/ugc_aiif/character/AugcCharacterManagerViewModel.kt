/*
 * Holds the current character in a state flow that keeps its latest value, and sends refresh and
 * svip-change signals as valueless events on shared flows.
 */
package com.velvoto.crucio.feature.ugc_aiif.character

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.ContentActionState

class AugcCharacterManagerViewModel : ViewModel() {
    val currentCharacter = MutableStateFlow<ContentActionState?>(null)
    /**
     * Each emitter below launches in viewModelScope because emit suspends; these shared flows
     * replay nothing, so a signal sent while nothing collects is lost.
     */
    val refreshEvents = MutableSharedFlow<Unit>()
    val svipChangedEvents = MutableSharedFlow<Unit>()
    lateinit var repository: AugcCharacterManagerRepository

    fun setupCurrentCharacter(character: ContentActionState) {
        viewModelScope.launch {
            currentCharacter.emit(character)
        }
    }
    fun refreshCurrentCharacter() {
        viewModelScope.launch {
            refreshEvents.emit(Unit)
        }
    }
    fun userSvipChanged() {
        viewModelScope.launch {
            svipChangedEvents.emit(Unit)
        }
    }
}
