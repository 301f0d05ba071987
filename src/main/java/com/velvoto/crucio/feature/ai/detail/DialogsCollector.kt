/*
 * Receives chat lists from a flow and shows them in the detail activity's adapter. It waits for
 * the adapter update to finish before scrolling to the top, so the scroll acts on the new data. A
 * null emission is skipped.
 */
package com.velvoto.crucio.feature.ai.detail

import kotlinx.coroutines.flow.FlowCollector
import ri.scrollToTop
import ri.smoothScrollToTop

class DialogsCollector(private val activity: AiMessageDetailActivity) : FlowCollector<List<AiMessageModel.Chat>?> {
    override suspend fun emit(value: List<AiMessageModel.Chat>?) {
        handleDialogs(value)
    }

    private suspend fun handleDialogs(dialogs: List<AiMessageModel.Chat>?) {
        if (dialogs == null) {
            return
        }
        val adapter = activity.adapter // 获取 Adapter 实例
        // A null character uuid falls back to an empty string.
        val characterUuid = activity.viewModel.repository.aiCharacter.uuid ?: ""
        // 更新 Adapter 并等待完成
        adapter.setupData(characterUuid, activity.viewModel.repository.aiCharacter, dialogs).join()
        val recyclerView = activity.binding.recyclerView

        // A list with several chats scrolls smoothly. A list with zero or one chat jumps straight
        // to the top.
        if (dialogs.size > 1) {
            recyclerView.smoothScrollToTop()
        } else {
            recyclerView.scrollToTop()
        }
    }
}
