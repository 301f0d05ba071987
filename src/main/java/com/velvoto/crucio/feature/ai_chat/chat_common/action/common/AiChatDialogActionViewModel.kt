/*
 * Runs one AI chat action for a chosen dialog entry and reports the outcome to a shared
 * AiChatActionViewModel. The action is read from saved state under "bundle_type", the key
 * buildArguments writes. On creation, the inner-voice action may first run a preflight request so
 * its result can be shown before anything is submitted; every other action submits at once. submit
 * starts at most one request job at a time. It forwards results as AiChatAction events, enqueues a
 * worker and sets submitted; request errors go to eventFlow.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.action.common

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.feature.ai_chat.chat_common.domain.AiChatAction
import com.velvoto.crucio.feature.ai_chat.chat_common.domain.AiChatActionModel
import com.velvoto.crucio.feature.ai_chat.chat_common.viewmodel.AiChatActionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.AiChatActionPreflightResponse
import unnamed.CommonUtils2
import unnamed.MmkvStore
import unnamed.ToastUtils
import unnamed.UgcTransactionsResponse

class AiChatDialogActionViewModel(
    private val actionViewModel: AiChatActionViewModel,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * The job of the latest submit; while it is still active, further submit calls return without
     * starting another request.
     */
    private var activeJob: Job? = null

    /**
     * Throws at construction if the arguments lack the action, so every later read can rely on a
     * non-null actionModel.
     */
    val actionModel: AiChatActionModel = requireNotNull(savedStateHandle["bundle_type"])
    /**
     * Used as an expression without else, so this when must cover every action subtype; a new
     * subtype will not compile until it gets a label here.
     */
    val actionLabel = when (actionModel) {
        is AiChatActionModel.RewindDialogs -> "回溯"
        is AiChatActionModel.ContinueGenerateDialog -> "继续说"
        is AiChatActionModel.RegenerateDialog -> "重说"
        is AiChatActionModel.EditDialog -> "改写"
        is AiChatActionModel.GenerateInspirations -> "灵感"
        is AiChatActionModel.GenerateInnerVoice -> "心声"
        is AiChatActionModel.SendImage -> "发图"
    }

    /**
     * Buffered so the send in a catch block normally returns at once; receiveAsFlow hands each
     * error to only one collector.
     */
    private val eventChannel = Channel<Throwable>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()

    /**
     * Starts true and is cleared only when a preflight result arrives, so it stays true for
     * actions that skip the preflight and after a preflight error.
     */
    private val preflightLoading = MutableStateFlow(true)
    val preflightLoadingFlow = preflightLoading.asStateFlow()
    private val submitted = MutableStateFlow(false)
    val submittedFlow = submitted.asStateFlow()
    /**
     * Exposed as a public MutableStateFlow so code outside this class can change it; submit reads
     * it when deciding whether to store the skip time.
     */
    val canManualSubmit = MutableStateFlow(true)
    val canManualSubmitFlow = canManualSubmit.asStateFlow()
    private val preflightResult = MutableStateFlow<AiChatActionPreflightResponse?>(null)
    val preflightResultFlow = preflightResult.asStateFlow()

    init {
        if (actionModel is AiChatActionModel.GenerateInnerVoice) {
            // Ask the server again only when the reminder was skipped more than a week ago
            if (System.currentTimeMillis() - MmkvStore.getStore().getLong("ai_chat_action_skip_remind_generate_inner_voice", 0L) > 7 * 86400000) {
                // The limit is 7 × 86,400,000 = 604,800,000 ms. With no stored time the default 0
                // makes the difference far larger, so the preflight runs.
                viewModelScope.launch {
                    AiChatApi.dialogActionPreflight(
                        storyUuid = actionModel.aiStoryUuid,
                        dialogUuid = actionModel.dialogUuid,
                        action = "generate_inner_voice"
                    ).flowOn(Dispatchers.IO).catchApiErrorWith {
                        // On a preflight error, submitted is set and no request is sent;
                        // preflightLoading stays true.
                        submitted.value = true
                        ToastUtils.showToast(it)
                    }.collect {
                        preflightResult.value = it
                        preflightLoading.value = false
                    }
                }
            } else {
                submit(false)
            }
        } else {
            submit(false)
        }
    }

    fun submit(isManual: Boolean) {
        if (activeJob?.isActive == true) {
            return
        }

        activeJob = viewModelScope.launch {
            // True only for a user-triggered call made after a preflight result exists while
            // manual submission is allowed. Calls from init pass false, so they never store a skip
            // time.
            val isSkipRemind = isManual && preflightResultFlow.value != null && canManualSubmitFlow.value

            when (actionModel) {
                is AiChatActionModel.GenerateInspirations,
                is AiChatActionModel.RegenerateDialog,
                is AiChatActionModel.ContinueGenerateDialog -> {
                    AiChatApi.dialogAction(
                        storyUuid = actionModel.aiStoryUuid,
                        dialogUuid = actionModel.dialogUuid,
                        action = actionModel.actionName,
                        usingXyg = false,
                        null
                    ).flowOn(Dispatchers.IO)
                        .catch { eventChannel.send(it) }
                        .collect {
                            // The response is cast to UgcTransactionsResponse and its transactions
                            // are passed on as a single Transactions event.
                            actionViewModel.sendEvent(AiChatAction.Transactions((it as UgcTransactionsResponse).transactions))
                            CommonUtils2.enqueueWorker(WorkerManager)
                            submitted.value = true
                        }
                }

                is AiChatActionModel.GenerateInnerVoice -> {
                    if (isSkipRemind) {
                        // Stores the current time, so the next init within seven days skips the
                        // preflight and submits directly.
                        MmkvStore.getStore().putLong("ai_chat_action_skip_remind_generate_inner_voice", System.currentTimeMillis())
                    }

                    AiChatApi.innerVoiceUnlock(
                        storyUuid = actionModel.aiStoryUuid,
                        dialogUuid = actionModel.dialogUuid,
                        usingXyg = false
                    ).flowOn(Dispatchers.IO)
                        .catch { eventChannel.send(it) }
                        .collect {
                            CommonUtils2.enqueueWorker(WorkerManager)

                            // Checked in order: content wins, then a fail message; with neither,
                            // the voice is treated as still pending.
                            if (!it.content.isNullOrEmpty()) {
                                actionViewModel.sendEvent(AiChatAction.InnerVoiceState(actionModel.dialogUuid, loading = false, error = false, content = it.content))
                            } else if (!it.failMessage.isNullOrEmpty()) {
                                actionViewModel.sendEvent(AiChatAction.InnerVoiceState(actionModel.dialogUuid, loading = false, error = true, content = null))
                                ToastUtils.showToast(it.failMessage)
                            } else {
                                if (it.isLoading) {
                                    // The dialog is added to the shared loading set only when the
                                    // response says isLoading, but the loading event below is sent
                                    // either way.
                                    actionViewModel.loadingDialogUuids.add(actionModel.dialogUuid)
                                }
                                actionViewModel.sendEvent(AiChatAction.InnerVoiceState(actionModel.dialogUuid, loading = true, error = false, content = null))
                            }

                            submitted.value = true
                        }
                }

                is AiChatActionModel.RewindDialogs -> {
                    // The story is rolled back with the chosen dialog passed as
                    // retainedToDialogUuid, and the resulting transactions are forwarded like
                    // those of the generate actions.
                    AiChatApi.retainDialog(
                        storyUuid = actionModel.aiStoryUuid,
                        retainedToDialogUuid = actionModel.dialogUuid,
                        usingXyg = false
                    ).flowOn(Dispatchers.IO)
                        .catch { eventChannel.send(it) }
                        .collect {
                            CommonUtils2.enqueueWorker(WorkerManager)
                            actionViewModel.sendEvent(AiChatAction.Transactions((it as UgcTransactionsResponse).transactions))
                            submitted.value = true
                        }
                }

                is AiChatActionModel.SendImage -> {}
                is AiChatActionModel.EditDialog -> {}
            }
        }
    }

    companion object {
        /** The arguments the dialog is created with: the action under "bundle_type", read back above. */
        fun buildArguments(actionModel: AiChatActionModel): Bundle = Bundle().apply {
            putParcelable("bundle_type", actionModel)
        }
    }
}
