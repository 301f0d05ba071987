/*
 * Receives push updates over a WebSocket and forwards their transactions to
 * AiChatGroupDetailViewModel, while also observing a lifecycle to drive the connection.
 * BaseWebSocketManager passes socket callbacks back here through externalListener. Resume
 * connects, and pause or destroy disconnects. Start and stop add and remove a NetworkMonitor
 * listener. A failure sets reconnectPending, and the next successful open clears it and asks the
 * view model to sync the story version. Binary frames are decoded as UgcWebSocketResponse, and
 * only command 1 with transactions is forwarded, tagged "ws".
 */
package com.velvoto.crucio.feature.ai_chat.chat_group.websocket

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.base.network.ws.BaseWebSocketManager
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailViewModel
import kotlinx.serialization.decodeFromString
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import unnamed.CaseDispatcher
import unnamed.JsonHolder
import unnamed.NetworkMonitor
import unnamed.UgcWebSocketResponse

class AiChatGroupDetailWebSocketProcessor(private val viewModel: AiChatGroupDetailViewModel) : WebSocketListener(), DefaultLifecycleObserver {
    val socketManager = BaseWebSocketManager().apply {
        externalListener = this@AiChatGroupDetailWebSocketProcessor
    }
    /**
     * Set only by onFailure and cleared only by onOpen, so a plain pause and resume does not
     * trigger a sync.
     */
    var reconnectPending = false
    @Suppress("UNCHECKED_CAST")
    private val listener = CaseDispatcher(this, 26) as () -> Unit

    override fun onOpen(webSocket: WebSocket, response: Response) {
        if (reconnectPending) {
            reconnectPending = false
            viewModel.autoSyncStoryVersion()
        }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        val webSocketResponse = JsonHolder.json.decodeFromString<UgcWebSocketResponse>(bytes.utf8())
        val transactions = webSocketResponse.transactions
        // For example, command 1 with an empty or null list, or any other command that carries
        // transactions, is dropped.
        if (webSocketResponse.command == 1 && !transactions.isNullOrEmpty()) {
            viewModel.offerTransactions(transactions, "ws")
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        reconnectPending = true
    }

    // push websocket connection
    override fun onResume(owner: LifecycleOwner) {
        socketManager.connect()
    }

    override fun onPause(owner: LifecycleOwner) {
        socketManager.disconnect()
    }

    // push websocket connection lifecycle
    override fun onStart(owner: LifecycleOwner) {
        NetworkMonitor.getInstance().addListener(listener)
    }

    override fun onStop(owner: LifecycleOwner) {
        NetworkMonitor.getInstance().removeListener(listener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        socketManager.disconnect()
    }

    companion object
}
