/*
 * Receives the websocket token emitted by the token flow, registers the story event with the
 * global manager under that token, then runs the optional callback.
 */
package com.velvoto.crucio.feature.ai_if.reader

import androidx.lifecycle.Lifecycle
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import kotlinx.coroutines.flow.FlowCollector

class WebsocketMessageCollector(
    private val fragment: AIIFReaderFragment,
    private val event: WebSocket2Event.AiInteractiveStory,
    private val callback: (() -> Unit)? = null
): FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Registers only while the fragment's view lifecycle is at least CREATED. Once it has been
        // destroyed, the token is dropped and the callback is skipped.
        if (fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            GlobalWebSocketManager.getInstance().register(event, value)
            callback?.invoke()
        }
    }
}
