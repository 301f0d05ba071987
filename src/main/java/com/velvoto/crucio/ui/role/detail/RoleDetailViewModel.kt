/*
 * Acts as an event hub for a role detail screen: each method launches a coroutine in
 * viewModelScope and emits on one MutableSharedFlow, and three of them first write the injected
 * repository. Writes happen before the emit, so collectors reading the repository see the new
 * data. These flows keep no replay, so events emitted while nobody collects are lost.
 */
package com.velvoto.crucio.ui.role.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import unnamed.BoostSuccessTipBean as BoostIncrementBean
import unnamed.RoleBean as Role
import unnamed.AiCharacter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.RoleTagBean as RoleTag

class RoleDetailViewModel : ViewModel() {
    // 修改了角色信息
    val roleDataChangedFlow = MutableSharedFlow<Unit>()
    val aiCharacterChangedFlow = MutableSharedFlow<Unit>()
    val boostSuccessTipFlow = MutableSharedFlow<BoostIncrementBean>()
    val tagAddFlow = MutableSharedFlow<Pair<RoleTag, BoostIncrementBean>>()
    val roleCountFlow = MutableSharedFlow<Pair<Int, Boolean>>()
    val jumpLeaderBoardFlow = MutableSharedFlow<Unit>()

    /**
     * Must be set through injectRepository before any repository-touching method runs; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var repository: RoleDetailRepository

    fun injectRepository(repository: RoleDetailRepository) {
        this.repository = repository
    }

    fun aiCharacterDataChanged(aiCharacter: AiCharacter) {
        viewModelScope.launch {
            repository.setAiCharacter(aiCharacter)
            aiCharacterChangedFlow.emit(Unit)
        }
    }

    fun aiCharacterDataDeleted() {
        viewModelScope.launch {
            repository.setAiCharacter(null)
            // The role's aiCharacterUuid is cleared too, so the role stops pointing at the removed
            // character before listeners are signalled.
            repository.role = repository.role.copy(aiCharacterUuid = null)
            aiCharacterChangedFlow.emit(Unit)
        }
    }

    fun roleCountChangeEvent(pair: Pair<Int, Boolean>) {
        viewModelScope.launch {
            // The pair is forwarded unchanged; callers define its meaning.
            roleCountFlow.emit(pair)
        }
    }

    fun roleDataChanged(role: Role) {
        viewModelScope.launch {
            repository.role = role
            roleDataChangedFlow.emit(Unit)
        }
    }

    fun boostSuccessTipEvent(boostSuccessTipBean: BoostIncrementBean) {
        viewModelScope.launch {
            boostSuccessTipFlow.emit(boostSuccessTipBean)
        }
    }

    fun roleTagAddEvent(paid: Pair<RoleTag, BoostIncrementBean>) {
        viewModelScope.launch {
            tagAddFlow.emit(paid)
        }
    }

    fun jumRoleUserLeaderBoard() {
        viewModelScope.launch {
            jumpLeaderBoardFlow.emit(Unit)
        }
    }
}
