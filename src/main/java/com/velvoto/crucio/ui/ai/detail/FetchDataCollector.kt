/*
 * Applies freshly fetched messages to the screen. It opens the socket for the dialog and resets
 * the view-model state. It then fills the header adapters, submits the list and scrolls.
 */
package com.velvoto.crucio.ui.ai.detail

import androidx.lifecycle.Lifecycle
import app.ugc.model.Composite
import kotlinx.coroutines.flow.FlowCollector

/**
 * 这是获取到数据
 */
class FetchDataCollector(private val activity: AiMessageDetailActivity) : FlowCollector<List<Composite>> {

    override suspend fun emit(value: List<Composite>) {
        val dialogUuid = activity.repository.dialogUuid
        // Connects only when the activity is at least STARTED and a dialog uuid exists; a null or
        // empty uuid skips the connection.
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && !dialogUuid.isNullOrEmpty()) {
            activity.webSocketProcessor.connect(dialogUuid)
        }

        activity.viewModel.reset()
        activity.viewModel.updateAvatarUuid(activity.repository.info.avatarImageUuid)
        activity.warningAdapter.setShown(true)
        activity.introductionAdapter.setIntroduction(activity.repository.character.description ?: "")
        activity.loadingAdapter.setLoading(false)
        activity.detailAdapter.submit(value).join()
        activity.binding.recyclerView.submitList(activity.detailAdapter.items)
        // With two or more items the view scrolls to the bottom; with one item or none it scrolls
        // to the top.
        if (value.size > 1) {
            activity.scrollToBottom()
        } else {
            activity.scrollToTop()
        }
        activity.refreshViews()
    }
}
