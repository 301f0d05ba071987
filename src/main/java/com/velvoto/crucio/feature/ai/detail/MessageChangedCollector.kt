/*
 * Feeds each emitted MessageComposite into the activity's adapter as a chat model, then scrolls
 * the list.
 */
package com.velvoto.crucio.feature.ai.detail

import kotlinx.coroutines.flow.FlowCollector
import scrolling.ListScrollHelper

// 接收 MessageComposite 变化事件，处理完成后滚动列表
class MessageChangedCollector(
    private val activity: AiMessageDetailActivity,
) : FlowCollector<MessageComposite> {

    override suspend fun emit(value: MessageComposite) {
        onMessageChanged(value)
    }

    private suspend fun onMessageChanged(message: MessageComposite) {
        // join() suspends until the adapter's dispatch job completes, so the scroll below starts
        // only after that work is done.
        activity.peekAdapter().dispatch(
            AiMessageModel.Chat(
                message
            )
        ).join()

        activity.peekBinding().recyclerView.let {
            ListScrollHelper.scrollToTop(it)
        }
    }
}
