/*
 * Ties a chat screen's lifecycle to a web socket: it connects on resume and disconnects on pause
 * or destroy, and listens to the network monitor only while started. A failure or a
 * monitor-triggered reconnect sets needsReconnect, and the next onOpen clears the flag and reloads
 * messages so that nothing missed during the gap is lost. Incoming binary frames are decoded as
 * JSON and routed by their command number to the detail or action view model.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single.websocket

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.base.network.ws.BaseWebSocketManager
import com.velvoto.crucio.feature.ai_chat.chat_common.viewmodel.AiChatActionViewModel
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import unnamed.JsonHolder
import unnamed.NetworkMonitor
import unnamed.UgcWebSocketResponse

class AiChatSingleDetailWebSocketProcessor(
    private val viewModel: AiChatSingleDetailViewModel,
    private val actionViewModel: AiChatActionViewModel
) : WebSocketListener(), DefaultLifecycleObserver {

    /**
     * Registers this processor as the manager's external listener, so the WebSocketListener
     * callbacks below receive this socket's events.
     */
    val webSocketClient = BaseWebSocketManager().apply {
        this.externalListener = this@AiChatSingleDetailWebSocketProcessor
    }

    /**
     * Set when the connection may have missed messages, and cleared only in onOpen after the
     * refresh is triggered.
     */
    private var needsReconnect = false

    /**
     * Runs on network-monitor callbacks and only acts when the socket is not in the connected
     * state, marking a refresh as pending before it connects.
     */
    private val pushListener: () -> Unit = {
        if (webSocketClient.state != BaseWebSocketManager.CONNECTED) {
            needsReconnect = true
            webSocketClient.connect()
        }
    }

    /**
     * Registered in onStart and removed in onStop, so network changes trigger no reconnect while
     * the screen is stopped.
     */
    override fun onStart(owner: LifecycleOwner) {
        NetworkMonitor.getInstance().listeners.addIfAbsent(pushListener)
    }

    override fun onStop(owner: LifecycleOwner) {
        NetworkMonitor.getInstance().removeListener(pushListener)
    }

    override fun onResume(owner: LifecycleOwner) {
        webSocketClient.connect()
    }

    override fun onPause(owner: LifecycleOwner) {
        webSocketClient.disconnect()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        webSocketClient.disconnect()
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        if (needsReconnect) {
            needsReconnect = false
            viewModel.refreshMessages()
        }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        val message = bytes.utf8()
        val socketResponse = JsonHolder.json.decodeFromString(UgcWebSocketResponse.serializer(), message)
        val command = socketResponse.command
        val dialogUuid = socketResponse.dialogUuid

        // Commands other than 1, 10 and 11 are ignored, and command 1 with a null or empty
        // transaction list does nothing.
        when (command) {
            1 -> {
                val transactionBeans = socketResponse.transactions
                if (!transactionBeans.isNullOrEmpty()) {
                    viewModel.applyTransactions(transactionBeans)
                }
            }

            10 -> {
                actionViewModel.inspirationUpdate()
            }

            11 -> {
                if (!dialogUuid.isNullOrEmpty()) {
                    // Needs both a non-empty dialog uuid and the current story's uuid, and drops
                    // the message if either is missing.
                    val chatUuid = viewModel.state.value?.storyModel?.aiStory?.uuid
                    if (chatUuid != null) {
                        actionViewModel.getInnerVoiceDetail(chatUuid, dialogUuid, true)
                    }
                }
            }
        }
    }

    /**
     * Only flags the refresh; reconnecting is left to onResume or the network listener.
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        needsReconnect = true
    }

    companion object
}
