/*
 * Drives a dialog shown when an AI chat action has hit its usage limit. It reads the action model
 * and a JSON limit response from SavedStateHandle, then derives the hint, the description and the
 * unlock-option flags the dialog shows. xygSubmitAction repeats the same action with usingXyg set
 * to true through AiChatApi. Results are passed to the shared AiChatActionViewModel as events or
 * completion calls, and request errors are exposed through errorFlow.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.action.limited

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.feature.ai_chat.chat_common.domain.AiChatAction
import com.velvoto.crucio.feature.ai_chat.chat_common.domain.AiChatActionModel
import com.velvoto.crucio.feature.ai_chat.chat_common.viewmodel.AiChatActionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.AiChatActionErrorResponse
import unnamed.CommonUtils2
import unnamed.ComposeUtils
import unnamed.JsonConfig
import unnamed.ToastUtils
import unnamed.UgcTransactionsResponse

class AiChatDialogActionLimitedViewModel(
    private val actionViewModel: AiChatActionViewModel,
    savedState: SavedStateHandle
) : ViewModel() {

    /**
     * requireNotNull throws IllegalArgumentException when "bundle_type" is absent, so the
     * ViewModel cannot be created without an action model.
     */
    val actionModel = requireNotNull(savedState.get<AiChatActionModel>("bundle_type"))
    /**
     * Decoding runs at construction, so a missing "bundle_json" or JSON that does not match
     * AiChatActionErrorResponse makes creation throw.
     */
    val limitInfo = JsonConfig.json.decodeFromString<AiChatActionErrorResponse>(
        requireNotNull(savedState.get<String>("bundle_json"))
    )
    /**
     * The when has no else branch, so each AiChatActionModel subtype has its own hint text, and a
     * new subtype would need a new branch here.
     */
    val limitHint = when (actionModel) {
        is AiChatActionModel.SendImage -> "发图次数不足"
        is AiChatActionModel.GenerateInnerVoice -> "心声次数不足"
        is AiChatActionModel.EditDialog -> "改写次数不足"
        is AiChatActionModel.RegenerateDialog -> "重说次数不足"
        is AiChatActionModel.ContinueGenerateDialog -> "继续说次数不足"
        is AiChatActionModel.GenerateInspirations -> "灵感次数不足"
        is AiChatActionModel.RewindDialogs -> "回溯次数不足"
    }
    /**
     * The description is built from the dailyLimit count and two fixed text pieces.
     */
    val limitDescription = ComposeUtils.concatIntAndString(limitInfo.dailyLimit, "今日可用", "次已耗尽\n你可以选择以下方式继续")
    /**
     * Each flag is an exact string match against unlockOptions; an option that is not listed
     * leaves its flag false.
     */
    val hasXygRight = limitInfo.unlockOptions.contains("xyg")
    val hasSvip = limitInfo.unlockOptions.contains("svip")
    val hasAiChatCard = limitInfo.unlockOptions.contains("ai_chat_card")

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    /**
     * The buffered channel lets catch blocks send without usually suspending, and receiveAsFlow
     * delivers each error to only one collector.
     */
    private val errorChannel = Channel<Throwable>(Channel.BUFFERED)
    val errorFlow = errorChannel.receiveAsFlow()

    private var submitJob: Job? = null

    // Repeats the limited action with xyg = true and forwards the result to actionViewModel
    fun xygSubmitAction() {
        // A call made while submitJob is still active is ignored, so repeated taps cannot start
        // parallel requests.
        if (submitJob?.isActive == true) return
        // The job runs in viewModelScope, so an in-flight request is cancelled when the ViewModel
        // is cleared.
        submitJob = viewModelScope.launch {
            // The four dialog actions share one endpoint and differ only by actionName; text is
            // non-null only for EditDialog, so edited content is sent just for edits.
            when (val model = actionModel) {
                is AiChatActionModel.EditDialog,
                is AiChatActionModel.RegenerateDialog,
                is AiChatActionModel.ContinueGenerateDialog,
                is AiChatActionModel.GenerateInspirations -> AiChatApi.dialogAction(
                    storyUuid = model.aiStoryUuid,
                    dialogUuid = model.dialogUuid,
                    action = model.actionName,
                    usingXyg = true,
                    text = (model as? AiChatActionModel.EditDialog)?.dialogContent
                ).flowOn(Dispatchers.IO).catch { errorChannel.send(it) }.collect {
                    CommonUtils2.enqueueWorker(WorkerManager)
                    // The emitted value is cast to UgcTransactionsResponse to read its
                    // transactions.
                    actionViewModel.sendEvent(AiChatAction.Transactions((it as UgcTransactionsResponse).transactions))
                    when (val finalModel = actionModel) {
                        is AiChatActionModel.EditDialog -> actionViewModel.editDialogXygPaymentComplete()
                        is AiChatActionModel.GenerateInspirations -> {
                            // With reopen true, the inspirations dialog is asked to reopen with a
                            // copy whose reopen is false, so the reopened dialog does not reopen
                            // again; otherwise the payment is reported complete.
                            if (finalModel.reopen) {
                                actionViewModel.sendEvent(AiChatAction.InspirationsReopen(finalModel.copy(reopen = false)))
                            } else {
                                actionViewModel.inspirationsXygPaymentComplete()
                            }
                        }

                        else -> Unit
                    }
                    _loading.value = true
                }

                is AiChatActionModel.GenerateInnerVoice -> AiChatApi.innerVoiceUnlock(
                    storyUuid = model.aiStoryUuid,
                    dialogUuid = model.dialogUuid,
                    usingXyg = true
                ).flowOn(Dispatchers.IO).catch { errorChannel.send(it) }.collect {
                    CommonUtils2.enqueueWorker(WorkerManager)
                    // The result is handled as one of three cases, checked in order: content, then
                    // a fail message, then still pending.
                    val finalContent = it.content
                    val innerVoiceError = it.failMessage
                    val finalModel = actionModel as AiChatActionModel.GenerateInnerVoice
                    // Non-empty content wins even if failMessage is also set: the state carries
                    // the content with both flags false.
                    if (!finalContent.isNullOrEmpty()) {
                        actionViewModel.sendEvent(AiChatAction.InnerVoiceState(finalModel.dialogUuid, false, false, finalContent))
                    } else if (!innerVoiceError.isNullOrEmpty()) {
                        // With no content but a fail message, the state marks an error and the
                        // message is shown as a toast.
                        actionViewModel.sendEvent(AiChatAction.InnerVoiceState(finalModel.dialogUuid, false, true, null))
                        ToastUtils.showToast(innerVoiceError)
                    } else {
                        // With neither content nor a fail message, the dialog is marked pending,
                        // and it is recorded in loadingDialogUuids only when isLoading is true.
                        if (it.isLoading) {
                            actionViewModel.loadingDialogUuids.add(finalModel.dialogUuid)
                        }
                        actionViewModel.sendEvent(AiChatAction.InnerVoiceState(finalModel.dialogUuid, true, false, null))
                    }
                    _loading.value = true
                }

                is AiChatActionModel.SendImage -> AiChatApi.sendDialog(
                    storyUuid = model.aiStoryUuid,
                    text = model.inputText,
                    imageUuid = model.inputImageUuid,
                    usingXyg = true
                ).flowOn(Dispatchers.IO).catch { errorChannel.send(it) }.collect {
                    CommonUtils2.enqueueWorker(WorkerManager)
                    // Unlike the other branches, sendDialog's result is used without a cast, and
                    // its transactions go in a SendImageCompleted event.
                    actionViewModel.sendEvent(AiChatAction.SendImageCompleted(it.transactions))
                    _loading.value = true
                }

                is AiChatActionModel.RewindDialogs -> AiChatApi.retainDialog(
                    storyUuid = model.aiStoryUuid,
                    retainedToDialogUuid = model.dialogUuid,
                    usingXyg = true
                ).flowOn(Dispatchers.IO).catch { errorChannel.send(it) }.collect {
                    CommonUtils2.enqueueWorker(WorkerManager)
                    // Rewinding keeps the dialogs up to and including dialogUuid via retainDialog,
                    // then forwards the returned transactions like the dialog actions.
                    actionViewModel.sendEvent(AiChatAction.Transactions((it as UgcTransactionsResponse).transactions))
                    _loading.value = true
                }
            }
        }
    }

    companion object
}
