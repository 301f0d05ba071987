/*
 * Backs the edit-dialog action page. It reads the required EditDialog argument from saved state
 * and, on creation, requests an "edit_dialog" preflight for that story and dialog on the IO
 * dispatcher. A successful response goes into preflight; an API error shows a toast and sets
 * failed instead.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.action.edit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.feature.ai_chat.chat_common.action.limited.AiChatDialogActionLimitedDialog
import com.velvoto.crucio.feature.ai_chat.chat_common.domain.AiChatActionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.AiChatActionPreflightResponse
import unnamed.showToast

class AiChatDialogEditViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * requireNotNull throws if the argument is absent, so the view model cannot be built without
     * it.
     */
    val editDialog = requireNotNull(savedStateHandle.get<AiChatActionModel.EditDialog>(BundleType))
    /**
     * For example, story "s1" and dialog "d1" give "ai_chat_action_edit_s1_d1".
     */
    val actionKey = "${CacheKeyPrefix}_${editDialog.aiStoryUuid}_${editDialog.dialogUuid}"

    /**
     * Stays null until a response arrives, and stays null if the request fails.
     */
    private val mutablePreflight = MutableStateFlow<AiChatActionPreflightResponse?>(null)
    val preflight: StateFlow<AiChatActionPreflightResponse?> = mutablePreflight.asStateFlow()

    /** The "not enough edits" dialog to show after a rejected submit (the page shows each one once). */
    val maxQuotaDialogFlow = MutableSharedFlow<AiChatDialogActionLimitedDialog>(extraBufferCapacity = 1)

    /**
     * Only the error handler sets this, and nothing here resets it.
     */
    private val mutableFailed = MutableStateFlow(false)
    val failed: StateFlow<Boolean> = mutableFailed.asStateFlow()

    init {
        viewModelScope.launch {
            // flowOn moves only the upstream request to IO; collection stays on viewModelScope's
            // dispatcher.
            AiChatApi.dialogActionPreflight(
                storyUuid = editDialog.aiStoryUuid,
                dialogUuid = editDialog.dialogUuid,
                action = "edit_dialog",
            ).flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    showToast(it)
                    mutableFailed.value = true
                }
                .collect {
                    mutablePreflight.value = it
                }
        }
    }

    companion object {
        private const val BundleType = "bundle_type"
        const val CacheKeyPrefix = "ai_chat_action_edit"
    }
}
