/*
 * Ties a web socket to a lifecycle and forwards server commands to UgcPublish2ViewModel.
 * connect(wsUrl) hands the address to BaseWebSocketManager. After that, the socket is reconnected
 * on resume and torn down on pause and destroy. Between start and stop, a network change listener
 * asks the manager to retry at once. The callbacks fire only once this object is added as an
 * observer to a Lifecycle.
 */
package com.velvoto.crucio.ui.ugc.publish.tools

import androidx.annotation.WorkerThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.instances.NetworkChangeManager
import com.velvoto.crucio.network.ws.BaseWebSocketManager
import com.velvoto.crucio.ui.ugc.publish.UgcPublish2ViewModel
import app.model.ugc.TransactionCommand
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class UgcWebSocketProcessor(private val viewModel: UgcPublish2ViewModel) : WebSocketListener(), DefaultLifecycleObserver {
    /**
     * The manager reports socket events back to this listener.
     */
    private val webSocketManager = BaseWebSocketManager().also { it.setListener(this) }
    private val networkListener: () -> Unit = {
        webSocketManager.retryNow()
    }

    fun connect(wsUrl: String) {
        webSocketManager.connectTo(wsUrl)
    }

    private fun resumeSocket() {
        webSocketManager.connect()
    }

    private fun pauseSocket() {
        // Pausing destroys the socket; onResume builds it again through connect().
        webSocketManager.destroy()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        pauseSocket()
    }

    /**
     * The view model calls below run off the main thread.
     */
    @WorkerThread
    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        // Only binary frames are handled, and their bytes are read as UTF-8 JSON. Command 1
        // applies the carried transactions when there are any, 2 reports a successful open, and a
        // null or any other command is ignored.
        val transactionCommand = JSON.parseObject(bytes.utf8(), TransactionCommand::class.java)
        when (transactionCommand?.command) {
            1 -> {
                if (!transactionCommand.transactions.isNullOrEmpty()) {
                    viewModel.applyTransactions(
                        transactionCommand.transactions!!
                    )
                }
            }

            2 -> {
                viewModel.onSocketOpenSuccess()
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        pauseSocket()
    }

    override fun onResume(owner: LifecycleOwner) {
        resumeSocket()
    }

    override fun onStart(owner: LifecycleOwner) {
        NetworkChangeManager.createInstance().addListener(networkListener)
    }

    override fun onStop(owner: LifecycleOwner) {
        NetworkChangeManager.createInstance().removeListener(networkListener)
    }
}
