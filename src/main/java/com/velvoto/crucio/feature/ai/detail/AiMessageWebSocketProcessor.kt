/*
 * Ties a WebSocket connection to a screen's lifecycle and forwards decoded server messages to the
 * AI message view model. The socket is resumed on resume and closed on pause and destroy. A
 * network-change callback asks the manager to reconnect, and it is registered only between start
 * and stop. A failure marks the connection as interrupted, so the next successful open tells the
 * view model it reconnected.
 */
package com.velvoto.crucio.feature.ai.detail

import androidx.annotation.WorkerThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.base.instances.NetworkChangeManager
import com.velvoto.crucio.base.network.ws.BaseWebSocketManager
import oc.WebSocketMessage
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class AiMessageWebSocketProcessor(
    private val viewModel: AiMessageViewModel
) : WebSocketListener(), DefaultLifecycleObserver {

    private val webSocketManager = BaseWebSocketManager()
    /**
     * Set by onFailure and cleared by onOpen. The first open after launch therefore does not
     * notify the view model.
     */
    private var reconnect = false

    init {
        webSocketManager.externalListener = this
    }

    /**
     * Held in a field so the same lambda instance can be passed to both addCallback and
     * removeCallback.
     */
    private val networkCallback: () -> Unit = { webSocketManager.reconnect() }

    companion object {}

    override fun onResume(owner: LifecycleOwner) {
        resumeSocket()
    }

    override fun onPause(owner: LifecycleOwner) {
        disconnect()
    }

    override fun onStart(owner: LifecycleOwner) { // 网络变化监听
        NetworkChangeManager.getInstance().addCallback(networkCallback)
    }

    override fun onStop(owner: LifecycleOwner) {
        NetworkChangeManager.getInstance().removeCallback(networkCallback)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        disconnect()
    }

    // 外部调用接口
    fun connect(wsUrl: String) {
        webSocketManager.open(wsUrl)
    }

    fun disconnect() {
        webSocketManager.close()
    }

    private fun resumeSocket() {
        webSocketManager.resume()
    }

    // WebSocket 回调
    override fun onOpen(webSocket: WebSocket, response: Response) {
        // This runs only after a prior failure, letting the view model catch up on what it missed.
        if (reconnect) {
            reconnect = false
            viewModel.onWebSocketReconnect() // 断线重连后通知 ViewModel
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        reconnect = true
    }

    @WorkerThread
    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        // Only binary frames are handled. The bytes are read as UTF-8 JSON, and a null parse
        // result is ignored.
        val message = JSON.parseObject(bytes.utf8(), WebSocketMessage::class.java)
        if (message == null) {
            return
        }
        // Type 1 forwards non-empty dialog lists with the flag true. Type 10 only signals an
        // inspiration update. Other types are ignored.
        if (message.type == 1) {
            val dialogs = message.dialogs
            if (!dialogs.isNullOrEmpty()) {
                viewModel.offerTransactions(dialogs, true)
            }
        } else if (message.type == 10) {
            viewModel.emitInspirationUpdate()
        }
    }
}
