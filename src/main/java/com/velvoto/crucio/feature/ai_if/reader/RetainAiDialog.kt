/*
 * Rolls the reader back to a chosen dialog. It drops audio dialog models from history, puts the
 * target segment at the front of history and records it in the read log. It then clears the
 * AI-ending and recommendation footers and input components, refreshes the last relevant list item
 * and restarts automatic narration.
 */
package com.velvoto.crucio.feature.ai_if.reader

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.database.ai_if.AIIFDatabase

private fun isAiEndingModel(model: AIIFDialogModel): Boolean {
    return model is AIIFDialogModel.AudioDialogModel
}

suspend fun retainAiDialog(fragment: AIIFReaderFragment, targetDialogUuid: String) {
    val database = AIIFDatabase.getInstance()
    val repository = fragment.viewModel.repository
    // Without a database or a loaded story, nothing is changed.
    if (database == null || repository.story == null) return

    // 断开加载
    fragment.actionbarComponent.setPanelState(false, false)

    // 清理历史列表
    repository.uiState.history.removeAll { isAiEndingModel(it) }

    // If no segment matches the uuid, the function returns after history has already lost its
    // audio models.
    val targetSegment = repository.uiState.segments.firstOrNull {
        it.dialog.uuid == targetDialogUuid
    } ?: return

    // 加入回滚后的消息
    repository.uiState.history.add(0, targetSegment)

    // 更新数据库记录
    database.dao.updateReadlog(repository.getStoryUuid(), targetDialogUuid)

    val listAdapter = fragment.adapterWrapper.dialogAdapter

    // 清空in-place记录
    fragment.adapterWrapper.removeAiTargetDialogs(targetDialogUuid)
    fragment.adapterWrapper.updateFooterPosition()

    // 清空footer
    fragment.adapterWrapper.footerAiEndingAdapter.value.setItem(null)
    fragment.adapterWrapper.footerNextRecommendAdapter.value.setItem(null)

    // 刷新逻辑
    listAdapter.items.lastOrNull { isAiEndingModel(it) || it is AIIFDialogModel.DialogSegment }?.let { dialogModel ->
        fragment.dialogAdapter.updateDialog(repository, dialogModel)
    }

    // 清空后续输入区域组件
    fragment.interactiveAiEndingComponent.hide()
    fragment.interactiveNextRecommendComponent.hide()

    // 继续执行自动旁白
    fragment.autoReadProcessor.start(null)
}
