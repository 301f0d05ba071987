/*
 * Collects AI story websocket events for the single chat detail screen. It drops events for other
 * stories and shows a toast with the message of error events.
 */
package unnamed

import com.velvoto.crucio.base.network.ws2.WsEvent
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity
import kotlinx.coroutines.flow.FlowCollector

class AiChatMessageCollector(private val activity: AiChatSingleDetailActivity) : FlowCollector<WsEvent.AiStoryEvent> {
    override suspend fun emit(value: WsEvent.AiStoryEvent) {
        val event = value
        // If the state, story model or story is null, the left side is null and matches only an
        // event whose storyUuid is also null.
        val isEventCurrentStory = activity.viewModel2.detailState.value?.storyModel?.aiStory?.uuid == event.storyUuid

        if (!isEventCurrentStory) {
            return
        }

        // Only error events act; any other event subtype falls through this when with no effect.
        when (event) {
            is WsEvent.AiStoryEvent.AiStoryErrorEvent -> {
                ToastUtils.showToast(event.message)
            }
        }
    }
}
