package com.velvoto.crucio.ui.ai.detail

import app.ugc.model.Composite
import kotlinx.coroutines.flow.FlowCollector

/**
 * 这是获取到数据
 */
class DetailListCollector(private val activity: AiMessageDetailActivity) : FlowCollector<List<Composite>> {

    override suspend fun emit(value: List<Composite>) {
        // Emissions before the conversation has started are dropped.
        if (!activity.repository.hasStarted()) {
            return
        }

        activity.warningAdapter.setShown(true)
        activity.introductionAdapter.setIntroduction(activity.repository.character.description ?: "")
        activity.loadingAdapter.setLoading(false)
        // Waits for the list to apply so the scroll reaches the new last item.
        activity.detailAdapter.submit(value).join()
        activity.scrollToBottom()
    }
}
