/*
 * Shares the selected character and screen events between observers. currentCharacterFlow keeps
 * the latest selection. The two shared flows have no replay, so an event emitted while nobody
 * collects is lost. initRepository must run before repository is read, or reading it throws.
 */
package com.velvoto.crucio.ui.ugc_aiif.character

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import x8.CharacterEntry

class AugcCharacterManagerViewModel : ViewModel() {
    lateinit var repository: AugcCharacterManagerRepository
    val currentCharacterFlow = MutableStateFlow<CharacterEntry?>(null)
    val refreshSignal = MutableSharedFlow<Unit>()
    val svipChangedSignal = MutableSharedFlow<Unit>()

    /**
     * 主动刷新当前选中的角色
     */
    fun refreshCurrentCharacter() = viewModelScope.launch {
        refreshSignal.emit(Unit)
    }

    /**
     * 主动设置当前选中的角色
     */
    fun setupCurrentCharacter(character: CharacterEntry?) = viewModelScope.launch {
        // A StateFlow ignores a value equal to its current one, so setting the same entry again
        // does not notify collectors.
        currentCharacterFlow.emit(character)
    }

    fun initRepository(repository: AugcCharacterManagerRepository) {
        this.repository = repository
    }

    fun userSvipChanged() = viewModelScope.launch {
        svipChangedSignal.emit(Unit)
    }
}
