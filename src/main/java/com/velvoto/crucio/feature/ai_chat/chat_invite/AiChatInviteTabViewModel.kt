/*
 * Holds the uuids chosen on an invite screen and, when action() runs, either creates a group from
 * them or adds the new ones to the group named by the story uuid. Which of the two it does depends
 * on the bundle type read from saved state. Results reach the UI as one-shot events over buffered
 * channels, and loading tracks the request. action() ignores calls while an earlier request is
 * still running.
 */
package com.velvoto.crucio.feature.ai_chat.chat_invite

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.AppViewModels
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.ToastUtils

class AiChatInviteTabViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Picks the branch in action(); a missing value falls back to 0, the create-group path.
     */
    val bundleType = savedStateHandle.get<Int>("bundle_type") ?: 0
    private val storyUuid = savedStateHandle.get<String>("bundle_story_uuid")
    val extraUuids = savedStateHandle.get<Array<String>>("bundle_extra_data") ?: emptyArray()
    /**
     * Starts from the uuids passed in, so those count as already selected; action() diffs the
     * current value against extraUuids.
     */
    val selectedUuidsState = MutableStateFlow(extraUuids.toList())
    val selectedUuids = selectedUuidsState.asStateFlow()

    /**
     * Buffered so sending from collect does not suspend when no UI collector is attached;
     * receiveAsFlow gives each event to one collector only.
     */
    private val createGroupChannel = Channel<String>(Channel.BUFFERED)
    val createGroupEvents = createGroupChannel.receiveAsFlow()

    private val addMemberChannel = Channel<Unit>(Channel.BUFFERED)
    val addMemberEvents = addMemberChannel.receiveAsFlow()

    /**
     * Null means no request has run yet; it is true while one is in flight and false once it ends.
     */
    private val loadingState = MutableStateFlow<Boolean?>(null)
    val loading = loadingState.asStateFlow()

    /**
     * Keeps the running request so repeat taps are dropped.
     */
    private var job: Job? = null

    fun action() {
        if (job?.isActive == true) {
            return
        }

        // 0: create a new group, 1: add members to an existing group
        when (bundleType) {
            1 -> {
                // With no story uuid, nothing happens and no toast is shown.
                storyUuid?.let { uuid ->
                    val originUuids = extraUuids.toSet()
                    // Only newly chosen uuids are sent: extraUuids [a, b] and selection [a, b, c]
                    // send [c].
                    val uuids = selectedUuids.value.filter { it !in originUuids }
                    if (uuids.isEmpty()) {
                        ToastUtils.showToast("还没有选择智能体")
                        return
                    }
                    loadingState.value = true
                    job = viewModelScope.launch {
                        AiChatApi.groupMemberUpdate(uuid, uuids, null)
                            .flowOn(Dispatchers.IO)
                            .onCompletion {
                                // Runs on success and on failure alike, since onCompletion sits
                                // before the error handler.
                                loadingState.value = false
                            }
                            .catchApiErrorWith {
                                ToastUtils.showToast(it)
                            }
                            .collect {
                                AppViewModels.notifyChatListRefresh()
                                addMemberChannel.send(Unit)
                            }
                    }
                }
            }

            0 -> {
                val originUuids = extraUuids.toSet()
                // The create request sends the whole selection, originals included: extraUuids [a,
                // b] and selection [a, b, c] send [a, b, c], while [a, b] alone is rejected below.
                val uuids = selectedUuids.value
                val newUuids = uuids.filter { it !in originUuids }
                if (newUuids.isEmpty()) {
                    ToastUtils.showToast("还没有选择智能体")
                    return
                }
                loadingState.value = true
                job = viewModelScope.launch {
                    AiChatApi.groupCreate(uuids)
                        .flowOn(Dispatchers.IO)
                        .onCompletion {
                            loadingState.value = false
                        }
                        .catchApiErrorWith {
                            ToastUtils.showToast(it)
                        }
                        .collect {
                            AppViewModels.notifyChatListRefresh()
                            // The String emitted by groupCreate is passed to the UI as the event
                            // payload.
                            createGroupChannel.send(it)
                        }
                }
            }
        }
    }

    companion object
}
