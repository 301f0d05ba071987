/*
 * Collects an option request. Each emission sets the repository's pass-through state to Waiting
 * with the chosen option text, then redraws the last option in its loading state and resets the
 * floating panel and buttons. If the interactive list's last item is not an OptionDialogModel, or
 * the list is empty, the host's options are cleared instead and the floating controls are left as
 * they were.
 */
package com.velvoto.crucio.feature.ai_if.reader.tools

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.feature.ai_if.reader.repository.AIIFDataRepository
import unnamed.PassThroughState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 选项请求
 */
class RequestOptionCollector(
    private val repository: AIIFDataRepository,
    private val optionText: String,
    private val processor: AIIFAutoReadProcessor,
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        repository.uiState.passThrough = PassThroughState.Waiting(optionText)

        val readerHost = processor.host

        // 获取上一次的选项数据
        val lastOption = readerHost.adapterWrapper.interactiveAdapter.differ.currentList
            .lastOrNull() as? AIIFDialogModel.OptionDialogModel
        if (lastOption == null) {
            readerHost.setOptions(null)
            return
        }

        // hasError = false clears any error flag set earlier, for example by
        // RequestGenerateOptionAction.
        val newLastOptionDialogModel = AIIFDialogModel.OptionDialogModel.copy(lastOption, hasError = false)
        readerHost.adapterWrapper.showAiLoading(newLastOptionDialogModel)

        // 更新悬浮按钮
        val fragment = readerHost.getFragment()
        fragment.floatingPanel.resetState()
        fragment.primaryFloatingButton.updateVisibility()
        fragment.secondaryFloatingButton.updateVisibility()
    }
}
