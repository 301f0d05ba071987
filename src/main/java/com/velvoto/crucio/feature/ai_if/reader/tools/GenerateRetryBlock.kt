/*
 * Acts as a watchdog for option generation: it waits, polls network state, then cancels the
 * processor's option job and stores an error pass-through state. If the last dialog is an option
 * dialog, that dialog is redisplayed with its error flag set and the interactive area is reset.
 * Otherwise a generic generation error is shown instead.
 */
package com.velvoto.crucio.feature.ai_if.reader.tools

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.feature.ai_if.reader.repository.AIIFDataRepository
import kotlinx.coroutines.delay
import unnamed.NetworkMonitor
import unnamed.PassThroughState
import unnamed.ToastUtils

internal class GenerateRetryBlock(
    val processor: AIIFAutoReadProcessor,
    val passThroughUid: String,
    val repository: AIIFDataRepository,
) {
    /**
     * 等待生成超时后，根据网络状态提示错误
     */
    suspend operator fun invoke() {
        val baseDelay = 5000L
        var count = 0
        var message = "抱歉久等了，系统可能繁忙，请重试"
        delay(baseDelay)
        // With the network up, count reaches 8 on the eighth check, so the wait is 5 s + 7 × 5 s =
        // 40 s. A failed network check ends the wait at once with the network message.
        while (true) {
            if (NetworkMonitor.getInstance().networkAvailable.get().not()) {
                message = "无法访问网络"
                break
            }
            count++
            if (count >= 8) {
                break
            }
            delay(baseDelay)
        }
        processor.optionJob?.cancel()

        val newPassThroughState = PassThroughState.Error(passThroughUid, message)
        repository.uiState.passThrough = newPassThroughState

        val lastDialog = processor.callback.dialogListAdapter.interactiveAdapter.differ.currentList.lastOrNull()
        // Only an option dialog can be rebuilt with an error flag.
        if (lastDialog !is AIIFDialogModel.OptionDialogModel) {
            processor.callback.showGenerateError()
            return
        }
        // Copies the identifying fields of the last option dialog and sets hasError.
        val model = AIIFDialogModel.OptionDialogModel(
            lastDialog.storyUuid, lastDialog.targetDialogUuid, lastDialog.targetDialogIndex, lastDialog.index,
            hasError = true, roleType = lastDialog.roleType
        )
        processor.callback.dialogListAdapter.showAiLoading(model)
        processor.callback.resetInteractive()

        ToastUtils.showToast(newPassThroughState.message)
    }
}
