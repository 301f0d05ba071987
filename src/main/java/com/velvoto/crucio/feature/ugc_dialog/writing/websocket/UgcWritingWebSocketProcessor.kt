/*
 * Ties a websocket connection to a lifecycle and forwards server pushes to UgcWritingViewModel.
 * The manager reports socket events back to this listener. A failure sets needReconnect, which a
 * network change while started, or the next resume, turns into a new connect. The open that
 * follows clears the flag and asks the view model to resync. disconnect is called only in
 * onDestroy.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing.websocket

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.velvoto.crucio.base.network.ws.BaseWebSocketManager
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingViewModel

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

import unnamed.JsonHolder
import unnamed.NetworkMonitor
import unnamed.TypedFactoryFunction
import unnamed.UgcWebSocketResponse

class UgcWritingWebSocketProcessor(private val viewModel: UgcWritingViewModel) : WebSocketListener(), DefaultLifecycleObserver {
    @JvmField val socket = BaseWebSocketManager().apply {
        externalListener = this@UgcWritingWebSocketProcessor
    }

    /**
     * 网络意外断开
     */
    private var needReconnect = false

    /**
     * Registered only between onStart and onStop, and it connects only after a failure has set the
     * flag.
     */
    private val networkListener: () -> Unit = {
        // 如果需要重连，尝试重连
        if (needReconnect) {
            socket.connect()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        NetworkMonitor.instance.let {
            it.addListener(networkListener)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // This connects on every resume, not only after a failure.
        socket.connect()
    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {
        NetworkMonitor.instance.let {
            it.removeListener(networkListener)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        socket.disconnect()
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        needReconnect = true
    }

    /**
     * Only binary frames are handled here; text frames fall to WebSocketListener's empty default.
     * Command 1 passes non-empty transaction lists on, command 2 sends a notification, and other
     * commands are dropped.
     */
    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        val data = JsonHolder.json.decodeFromString(UgcWebSocketResponse.serializer(), bytes.utf8())
        when (data.command) {
            1 -> {
                val transactions = data.transactions
                if (!transactions.isNullOrEmpty()) {
                    viewModel.offerTransactions(transactions)
                }
            }

            2 -> {
                viewModel.handleSocketCommand()
            }

            else -> {

            }
        }
    }

    /**
     * The first open does nothing. Only an open that follows a failure triggers reconnect handling
     * and a chat sync, in that order.
     */
    override fun onOpen(webSocket: WebSocket, response: Response) {
        if (needReconnect) {
            needReconnect = false
            viewModel.handleSocketReconnected()
            viewModel.autoSyncStoryChat()
        }
    }

    companion object
}
