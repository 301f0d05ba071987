/*
 * Receives binary frames from a WebSocketClient, decodes them as JSON and routes the parsed
 * live-room messages by kind to LiveViewModel LiveData fields. The processor is both the socket's
 * listener and a lifecycle observer. Between start and stop it keeps retryAction registered with
 * SocketManager, and retryAction reconnects the client until close() sets the closed flag. OkHttp
 * calls listeners on its own threads, so results are posted rather than set.
 */
package com.velvoto.crucio.ui.live

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.manager.SocketManager
import com.velvoto.crucio.network.websocket.WebSocketClient
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import com.velvoto.crucio.live.service.LiveViewModel

class LiveWebSocketProcessor(private val messageParser: LiveMessageParser, private val liveViewModel: LiveViewModel) : WebSocketListener(), LifecycleObserver {
    private val webSocketClient: WebSocketClient = WebSocketClient().apply {
        // Registering this instance is what routes frames into onMessage; only the ByteString
        // overload is overridden, so text frames reach WebSocketListener's empty default.
        setWebSocketListener(this@LiveWebSocketProcessor)
    }

    // Reconnects the socket unless it was closed on purpose
    private val retryAction = {
        if (!closed) {
            webSocketClient.connect()
        }
    }
    /**
     * Written by close() and read by retryAction, possibly on different threads; volatile makes
     * the write visible to the retry check.
     */
    @Volatile
    private var closed = false

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        val json = bytes.utf8()
        val jsonObject = JSON.parseObject(json)
        val command = jsonObject.getIntValue("command")
        // Only command 5 is handled; a frame without the key reads as 0 through getIntValue and is
        // dropped like any other command.
        if (command == 5) {
            val dataJsonString = jsonObject.getString("message")
            val liveMessage = messageParser.parse(dataJsonString)
            // A parsed type that matches no branch is dropped silently. If several postValue calls
            // land before the main thread runs, observers see only the last one.
            if (liveMessage is LiveMessageParser.LiveMessage.ChatMessage ||
                liveMessage is LiveMessageParser.LiveMessage.SystemMessage ||
                liveMessage is LiveMessageParser.LiveMessage.UserJoinMessage) {
                liveViewModel.messageChatEvent.postValue(liveMessage)
            } else if (liveMessage is LiveMessageParser.LiveMessage.GiftMessage || liveMessage is LiveMessageParser.LiveMessage.GiftComboMessage) {
                liveViewModel.messageGiftEvent.postValue(liveMessage)
            } else if (liveMessage is LiveMessageParser.LiveMessage.LiveEndMessage) {
                liveViewModel.messageLiveEndEvent.postValue(liveMessage)
            } else if (liveMessage is LiveMessageParser.LiveMessage.StreamerWarningMessage) {
                liveViewModel.messageStreamerWarningEvent.postValue(liveMessage)
            } else if (liveMessage is LiveMessageParser.LiveMessage.StreamerEndMessage) {
                liveViewModel.messageStreamerEndEvent.postValue(liveMessage)
            } else if (liveMessage is LiveMessageParser.LiveMessage.LiveUpdateMessage) {
                liveViewModel.messageLiveUpdateEvent.postValue(liveMessage)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        SocketManager.getInstance().addListener(retryAction)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        SocketManager.getInstance().removeListener(retryAction)
    }

    /**
     * Removal repeats the onStop step.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        SocketManager.getInstance().removeListener(retryAction)
    }

    fun close() {
        // The flag is set before close(), so a retry running afterwards does not reconnect.
        closed = true
        webSocketClient.close()
    }
}
