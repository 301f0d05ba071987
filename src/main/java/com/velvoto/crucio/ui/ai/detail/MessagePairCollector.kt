/*
 * Applies one incoming message, paired with an optional reply uuid, to the list and keeps the view
 * at the bottom.
 */
package com.velvoto.crucio.ui.ai.detail

import app.ugc.model.Composite
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收到了一组新的消息
 */
class MessagePairCollector(private val activity: AiMessageDetailActivity) : FlowCollector<Pair<Composite, String?>> {
    override suspend fun emit(value: Pair<Composite, String?>) {
        val (layerComposite, replyUuid) = value
        activity.detailAdapter.updateItem(layerComposite, replyUuid).join()
        // Loading stays on only for type 1 messages that do not yet have a reply uuid.
        activity.loadingAdapter.setLoading(layerComposite.meta.type == 1 && replyUuid.isNullOrEmpty())
        activity.scrollToBottom()
    }
}
