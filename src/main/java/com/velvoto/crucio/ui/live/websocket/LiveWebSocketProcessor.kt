/*
 * Receives binary socket frames, parses them as JSON, keeps only those whose "command" is 5, and
 * turns their "message" field into a LiveMessage. Each message is then sent to one event on
 * LiveMessageViewModel, chosen by its subtype. The processor owns its SocketClient and registers
 * itself as that client's listener at construction. On lifecycle events it hands reconnectAction
 * to LiveSocketManager. Once close() sets the closed flag, that action no longer reconnects.
 */
package com.velvoto.crucio.ui.live.websocket

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.instances.LiveSocketManager
import com.velvoto.crucio.network.socket.SocketClient
import com.velvoto.crucio.ui.live.LiveRepository
import com.velvoto.crucio.ui.live.viewmodel.LiveMessageViewModel
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * Depends on the repository to build messages and on the view model to publish them.
 */
class LiveWebSocketProcessor(
    private val repository: LiveRepository,
    private val commendMessageViewModel: LiveMessageViewModel
) : WebSocketListener(), LifecycleObserver {

    /**
     * Marked volatile because close() writes this flag and reconnectAction reads it, possibly on
     * different threads.
     */
    @Volatile
    private var closed = false

    /**
     * Public, so callers can reach the client directly.
     */
    val socketClient = SocketClient()

    // Reconnects the socket unless it was closed explicitly
    private val reconnectAction = {
        if (!closed) {
            socketClient.reconnect()
        }
    }

    init {
        // Without this registration, frames from socketClient never reach onMessage.
        socketClient.setWebSocketListener(this)
    }

    /**
     * Only binary frames are handled here, and text frames fall to the default listener behaviour.
     * Parse errors are not caught, so they propagate from this callback.
     */
    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        val jsonObject = JSON.parseObject(bytes.utf8())

        // getIntValue yields 0 when the key is absent, so a frame without "command" is dropped
        // like any other value except 5.
        val command = jsonObject.getIntValue("command")
        if (command != 5) {
            return
        }

        val liveMessage = LiveMessage.parse(repository, jsonObject.getString("message"), true)
        // Chat, Comment and Notice share chatEvent, and LiveGift and LiveUnknown share giftEvent.
        // Any other result, including unmatched types, is ignored.
        when (liveMessage) {
            is LiveMessage.Chat,
            is LiveMessage.Comment,
            is LiveMessage.Notice,
            -> commendMessageViewModel.chatEvent.dispatch(liveMessage)

            is LiveMessage.LiveGift,
            is LiveMessage.LiveUnknown,
            -> commendMessageViewModel.giftEvent.dispatch(liveMessage)

            is LiveMessage.LiveEnd -> commendMessageViewModel.liveEndEvent.dispatch(liveMessage)
            is LiveMessage.StreamerWarning -> commendMessageViewModel.streamerWarningEvent.dispatch(liveMessage)
            is LiveMessage.StreamerEnd -> commendMessageViewModel.streamerEndEvent.dispatch(liveMessage)
            is LiveMessage.LiveUpdate -> commendMessageViewModel.liveUpdateEvent.dispatch(liveMessage)
            is LiveMessage.CoLiveUpdate -> commendMessageViewModel.coLiveUpdateEvent.dispatch(liveMessage)
            is LiveMessage.CoLiveAccept -> commendMessageViewModel.coLiveAcceptEvent.dispatch(liveMessage)
            is LiveMessage.CoLiveReject -> commendMessageViewModel.coLiveRejectEvent.dispatch(liveMessage)
            is LiveMessage.CoLiveInvite -> commendMessageViewModel.coLiveInviteEvent.dispatch(liveMessage)
            is LiveMessage.CoStreamerMutedUpdate -> commendMessageViewModel.coStreamerMutedUpdateEvent.dispatch(liveMessage)
            is LiveMessage.RecommendStoryUpdate -> commendMessageViewModel.recommendStoryUpdateEvent.dispatch(liveMessage)
            else -> {}
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // Registers reconnectAction so LiveSocketManager can run it on its start callback.
        LiveSocketManager.getInstance().addStartCallback(reconnectAction)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        // Registers the same action as a stop callback.
        LiveSocketManager.getInstance().addStopCallback(reconnectAction)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        // Uses the stop-callback list again, as onStop does.
        LiveSocketManager.getInstance().addStopCallback(reconnectAction)
    }

    /**
     * After this call reconnectAction does nothing, even if LiveSocketManager later invokes it.
     */
    fun close() {
        // The flag is set before disconnect(), so a reconnect running afterwards does nothing.
        closed = true
        socketClient.disconnect()
    }
}
