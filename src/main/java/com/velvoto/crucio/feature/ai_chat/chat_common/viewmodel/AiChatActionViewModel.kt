package com.velvoto.crucio.feature.ai_chat.chat_common.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.feature.ai_chat.chat_common.domain.AiChatAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.AiChatActionPreflightResponse
import unnamed.Toaster
import java.util.concurrent.ConcurrentHashMap

/**
 * AI Chat 事件协调 ViewModel
 * 使用 Channel 管理一次性事件
 * 使用 viewModelScope 管理协程，自动取消
 */
class AiChatActionViewModel : ViewModel() {

    // ============ 事件 Channel（一次性事件） ============

    private val actionChannel = Channel<AiChatAction>(Channel.BUFFERED)
    /**
     * receiveAsFlow delivers each event to one collector only; events sent with no collector wait
     * in the buffer.
     */
    val actionFlow: Flow<AiChatAction> = actionChannel.receiveAsFlow()

    // ============ 专用 Channel ============

    private val inspirationUpdateChannel = Channel<Unit>(Channel.BUFFERED)
    val inspirationUpdateFlow: Flow<Unit> = inspirationUpdateChannel.receiveAsFlow()

    private val inspirationsPaymentChannel = Channel<Unit>(Channel.BUFFERED)
    val inspirationsPaymentFlow: Flow<Unit> = inspirationsPaymentChannel.receiveAsFlow()

    private val editDialogPaymentChannel = Channel<Unit>(Channel.BUFFERED)
    val editDialogPaymentFlow: Flow<Unit> = editDialogPaymentChannel.receiveAsFlow()

    /**
     * Purchases that a chat dialog asks its page to open (the page owns the payment dialogs); one
     * collector, the chat page, receives each request.
     */
    private val purchaseRequestChannel = Channel<PurchaseRequest>(Channel.BUFFERED)
    val purchaseRequestFlow: Flow<PurchaseRequest> = purchaseRequestChannel.receiveAsFlow()

        // UI 状态：正在加载 Inner Voice 的 dialogUuid 集合
    val loadingDialogUuids: MutableSet<String> = ConcurrentHashMap.newKeySet()

    // Inner Voice 请求任务管理
    val innerVoiceJobs = ConcurrentHashMap<String, Job>()

    // ============ 事件通知方法 ============

    fun sendEvent(action: AiChatAction) {
        viewModelScope.launch {
            // send suspends only when the buffer is full; launching keeps callers non-blocking,
            // and events are delivered in order to a single collector.
            actionChannel.send(action)
        }
    }

    /**
     * 从 API 获取 Inner Voice 详情
     */
    fun getInnerVoiceDetail(aiStoryUuid: String, dialogUuid: String, handleApiError: Boolean) {
        // One request per dialogUuid at a time: a second call while the first job is still
        // registered is ignored, not queued.
        if (innerVoiceJobs.containsKey(dialogUuid)) return

        val job = viewModelScope.launch {
            AiChatApi.getInnerVoice(aiStoryUuid, dialogUuid)
                .flowOn(Dispatchers.IO)
                .catch { throwable ->
                    if (handleApiError) {
                        ApiErrorHandler.instance.handleError(throwable) { message ->
                            Toaster.show(message as String)
                        }
                    }
                    loadingDialogUuids.remove(dialogUuid)
                    sendEvent(AiChatAction.InnerVoiceState(dialogUuid, loading = false, error = true, content = null))
                }
                .collect { contentVoice ->
                    when {
                        // Output is checked first, so a response carrying both output and
                        // errorMessage is treated as success.
                        !contentVoice.output.isNullOrEmpty() -> {
                            loadingDialogUuids.remove(dialogUuid)
                            sendEvent(AiChatAction.InnerVoiceState(dialogUuid, loading = false, error = false, content = contentVoice.output))
                        }
                        !contentVoice.errorMessage.isNullOrEmpty() -> {
                            loadingDialogUuids.remove(dialogUuid)
                            sendEvent(AiChatAction.InnerVoiceState(dialogUuid, loading = false, error = true, content = null))
                        }
                        else -> {
                            // Neither output nor errorMessage yet means the result is still
                            // pending; the dialogUuid stays in loadingDialogUuids.
                            sendEvent(AiChatAction.InnerVoiceState(dialogUuid, loading = true, error = false, content = null))
                        }
                    }
                }
        }
        // Registered after launch; the completion handler above is attached afterwards, and
        // invokeOnCompletion still runs immediately if the job has already finished.
        innerVoiceJobs[dialogUuid] = job
        job.invokeOnCompletion {
            // Removes only if the map still holds this same job, so a completed job never evicts a
            // newer one registered under the same dialogUuid.
            innerVoiceJobs.remove(dialogUuid, job)
        }
    }

    // ============ 专用事件通知方法 ============

    /**
     * 通知灵感数量已更新
     */
    fun inspirationUpdate() {
        viewModelScope.launch { inspirationUpdateChannel.send(Unit) }
    }

    /**
     * 通知灵感购买弹窗已完成支付
     */
    fun inspirationsXygPaymentComplete() {
        viewModelScope.launch { inspirationsPaymentChannel.send(Unit) }
    }

    /** Asks the chat page to open the SVIP purchase. */
    fun showSvipPurchase() {
        viewModelScope.launch { purchaseRequestChannel.send(PurchaseRequest.Svip) }
    }

    /** Asks the chat page to open the chat card purchase. */
    fun showAiChatCardPurchase() {
        viewModelScope.launch { purchaseRequestChannel.send(PurchaseRequest.AiChatCard) }
    }

    /** Hands the inspirations quota to the chat page, which opens a purchase when it is used up. */
    fun requestInspirationsPayment(preflight: AiChatActionPreflightResponse) {
        viewModelScope.launch { purchaseRequestChannel.send(PurchaseRequest.Inspirations(preflight)) }
    }

    /**
     * 通知编辑历史对话弹窗已完成支付
     */
    fun editDialogXygPaymentComplete() {
        viewModelScope.launch { editDialogPaymentChannel.send(Unit) }
    }

    /** A purchase request of the chat dialogs (purchaseRequestFlow). */
    sealed class PurchaseRequest {
        object Svip : PurchaseRequest()
        object AiChatCard : PurchaseRequest()
        data class Inspirations(val preflight: AiChatActionPreflightResponse) : PurchaseRequest()
    }
}
