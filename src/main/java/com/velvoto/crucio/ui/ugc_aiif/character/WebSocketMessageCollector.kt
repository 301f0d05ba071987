/*
 * For each emitted string, registers a channel for the given topic with the global websocket
 * manager. This happens only while the fragment's view lifecycle is at least CREATED.
 */
package com.velvoto.crucio.ui.ugc_aiif.character

import androidx.lifecycle.Lifecycle
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment

class WebSocketMessageCollector(
    private val fragment: AugcCharacterManagerFragment,
    private val topic: WebSocket2Event
) : FlowCollector<String> {
    /** Registers the channel with the push token [value], as checkOrRegisterWebsocket does. */
    override suspend fun emit(value: String) {
        // Emissions that arrive while the view lifecycle is below CREATED are dropped without
        // registering a channel.
        if (fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            GlobalWebSocketManager.instance.addChannel(topic, value)
        }
    }
}
