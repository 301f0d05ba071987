/*
 * Ties a game's WebSocket connection to a lifecycle and forwards socket messages to
 * AiGameViewModel. As a lifecycle observer, it connects on resume, disconnects on pause or
 * destroy, and registers with NetworkMonitor between start and stop. Socket callbacks maintain the
 * connected flag, and a failure marks the next successful open as a reconnect.
 */
package com.velvoto.crucio.feature.ai_game.reader.tools

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.base.network.ws.BaseWebSocketManager
import com.velvoto.crucio.feature.ai_game.AiGameViewModel
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import unnamed.DeferredProvider2
import unnamed.JsonHolder
import unnamed.NetworkMonitor
import unnamed.UgcWebSocketResponse

class AiGameWebSocketProcessor(private val viewModel: AiGameViewModel) : WebSocketListener(), DefaultLifecycleObserver {
    /**
     * This processor is set as the manager's external listener, so the socket callbacks below
     * arrive here.
     */
    val connection: BaseWebSocketManager = BaseWebSocketManager().apply {
        externalListener = this@AiGameWebSocketProcessor
    }

    private val observer = DeferredProvider2(this, 8)

    private var connected = false

    /** Whether the game's socket is open (set on open, cleared on close and failure). */
    val isConnected: Boolean
        get() = connected
    /**
     * Only onFailure sets this flag. An ordinary close after a pause leaves it false, so reopening
     * does not call webSocketOnReconnect.
     */
    private var needsReconnect = false

    override fun onStart(owner: LifecycleOwner) {
        // addIfAbsent keeps a repeated onStart from registering the same listener twice.
        NetworkMonitor.getInstance().listeners.addIfAbsent(observer as () -> Unit)
    }

    override fun onStop(owner: LifecycleOwner) {
        NetworkMonitor.getInstance().removeListener(observer as () -> Unit)
    }

    override fun onResume(owner: LifecycleOwner) {
        connection.connect()
    }

    override fun onPause(owner: LifecycleOwner) {
        connection.disconnect()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        connection.disconnect()
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        connected = true
        // The flag is cleared first, so each failure produces at most one reconnect callback.
        if (needsReconnect) {
            needsReconnect = false
            viewModel.webSocketOnReconnect()
        }
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        connected = false
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        // Only binary frames are handled, decoded as UTF-8 JSON. Command values other than 1 and 9
        // are ignored.
        val wsResponse = JsonHolder.json.decodeFromString<UgcWebSocketResponse>(bytes.utf8())
        when (wsResponse.command) {
            1 -> {
                if (!wsResponse.transactions.isNullOrEmpty()) {
                    viewModel.offerTransactions(wsResponse.transactions)
                }
            }

            9 -> viewModel.streamingResponseCompleted()
        }
    }

    override fun onFailure(
        webSocket: WebSocket,
        t: Throwable,
        response: Response?
    ) {
        // This marks the next onOpen as a reconnect, so the view model can catch up on anything
        // missed while disconnected.
        needsReconnect = true
        connected = false
    }
}
