/*
 * Holds the send bar's expanded flag, requested ui style and selected character uuid, and combines
 * them with the parent's character list into two shared state flows: the style the bar actually
 * uses and the items its strip shows. Both keep their upstream active for five seconds after the
 * last collector leaves. The init block picks a default selection from incoming chats until one is
 * set.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing.sendbar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import unnamed.UgcSendbarItem

class UgcWritingSendbarViewModel(parentViewModel: UgcWritingViewModel) : ViewModel() {
    val expandedFlow = MutableStateFlow(false)
    val expandedStateFlow: StateFlow<Boolean> = expandedFlow.asStateFlow()

    val uiStyleFlow = MutableStateFlow(NONE)

    val selectedUuidFlow = MutableStateFlow<String?>(null)
    val selectedUuidStateFlow: StateFlow<String?> = selectedUuidFlow.asStateFlow()

    /**
     * For a role-0 character, requested style 3 stays 3 and any other becomes NONE; for another
     * role, NONE becomes 1 and 2 stays 2. A missing list, selection or matching character yields
     * NONE.
     */
    val sendbarUiStyle: StateFlow<Int> = combine(
        parentViewModel.charactersFlow,
        selectedUuidStateFlow,
        uiStyleFlow
    ) { list, uuid, uiStyle ->
        if (list != null && uuid != null) {
            val character = list.firstOrNull { it.uuid == uuid }

            if (character != null) {
                // role 0 is the narration character
                if (character.role == 0) {
                    if (uiStyle == 3) {
                        uiStyle
                    } else {
                        NONE
                    }
                } else {
                    if (uiStyle == NONE) {
                        1
                    } else {
                        uiStyle
                    }
                }
            } else {
                NONE
            }
        } else {
            NONE
        }
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), NONE)

    /**
     * Three characters give four items with the Setting entry first, so a selected character is
     * never at index 0; items use mini style while collapsed.
     */
    val sendbarCharacters: StateFlow<List<UgcSendbarItem>> = combine(parentViewModel.charactersFlow, selectedUuidStateFlow, expandedFlow) { list, uuid, expanded ->
        if (list == null) {
            return@combine emptyList()
        }

        val show = !expanded
        val addItem = UgcSendbarItem.Setting(miniStyle = show)
        val items = list.map { character ->
            UgcSendbarItem.Item(
                character = character,
                miniStyle = show,
                isSelected = uuid == character.uuid
            )
        }

        listOf(addItem) + items
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())


    init {
        parentViewModel.chatFlow.filterNotNull().onEach {
            // Only fills an empty selection; with no role-0 character it stays null and is tried
            // again on the next chat emission.
            if (selectedUuidFlow.value.isNullOrEmpty()) {
                // 默认使用小编
                selectedUuidFlow.value = it.story.characters.firstOrNull { ch -> ch.role == 0 }?.uuid
            }
        }.launchIn(viewModelScope)
    }

    companion object {
        const val NONE = 0
    }
}
