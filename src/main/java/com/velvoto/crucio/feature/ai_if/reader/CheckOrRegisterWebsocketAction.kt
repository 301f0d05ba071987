/*
 * Makes sure the reader's interactive story has a websocket registration before running the
 * optional callback. run reads the story uuid from the fragment's view model repository and builds
 * the event. When that event is already set up, the callback runs at once. Otherwise a token is
 * fetched and handed to WebsocketMessageCollector, which registers the event and then calls back.
 */
package com.velvoto.crucio.feature.ai_if.reader

import com.velvoto.crucio.api.WebSocketTokenApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class CheckOrRegisterWebsocketAction(
    private val fragment: AIIFReaderFragment,
    private val callback: (() -> Unit)? = null
) {
    suspend fun run() {
        val uuid = fragment.viewModel.repository.storyUuid
        val event = WebSocket2Event.AiInteractiveStory(uuid)
        val account = AuthStore.account

        // Logged-out users and already registered events need no new socket token
        if (!account.isLoggedIn() || GlobalWebSocketManager.getInstance().isRegistered(event)) {
            callback?.invoke()
        } else {
            // The token request runs on the IO dispatcher. A failure is only printed, so the
            // collector gets no value and the callback is not invoked.
            WebSocketTokenApi.getAIIFToken(uuid)
                .flowOn(Dispatchers.IO)
                .catch { exception ->
                    exception.printStackTrace()
                }
                .collect(WebsocketMessageCollector(fragment, event, callback))
        }
    }
}
