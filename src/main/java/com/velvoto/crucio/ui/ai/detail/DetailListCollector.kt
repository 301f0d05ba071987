/*
 * Applies a full message list to the detail screen's adapters, but ignores it until the repository
 * reports it is ready.
 */
package com.velvoto.crucio.ui.ai.detail

import com.velvoto.crucio.feature.ai.detail.MessageComposite as Composite
import kotlinx.coroutines.flow.FlowCollector

/**
 * 这是获取到数据
 */
class DetailListCollector(private val activity: AiMessageDetailActivity) : FlowCollector<List<Composite>> {

    override suspend fun emit(value: List<Composite>) {
        if (!activity.repository.isReady()) {
            return
        }

        activity.warningAdapter.visible = true
        activity.introductionAdapter.updateIntroduction(activity.repository.aiCharacter.desc ?: "")
        activity.loadingAdapter.setLoading(false)
        // join() waits for the list update so that the scroll below sees the new items.
        activity.detailAdapter.submitList(value).join()
        activity.scrollToBottom()
    }
}
