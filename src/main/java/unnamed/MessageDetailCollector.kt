/*
 * Collects new-message socket events and refetches only when the event's thread uuid equals the
 * view model's uuid. Events for other threads are ignored.
 */
package unnamed

import com.velvoto.crucio.base.network.ws2.WsEvent
import com.velvoto.crucio.feature.message.detail2.MessageDetail2Activity
import kotlinx.coroutines.flow.FlowCollector

class MessageDetailCollector(private val activity: MessageDetail2Activity) :
    FlowCollector<WsEvent.MessageThreadEvent.NewMessage> {
    override suspend fun emit(message: WsEvent.MessageThreadEvent.NewMessage) {
        if (activity.messageViewModel.uuid == message.messageThreadUuid) {
            activity.messageViewModel.fetchNewMessage()
        }
    }

}
