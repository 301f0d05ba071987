/*
 * Receives transaction batches over a web socket and feeds them to the view model, tying the
 * connection to an Android lifecycle. Binary frames are decoded as UTF-8 JSON, and only command 1
 * with a non-empty transaction list reaches offerTransactions. Pause and destroy drop the
 * connection and resume asks the manager to retry. Between start and stop, a network-change
 * listener also triggers a retry.
 */
package com.velvoto.crucio.ui.ai.detail

import androidx.annotation.WorkerThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.model.ugc.TransactionCommand as TransactionBatch
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.base.instances.NetworkChangeManager
import com.velvoto.crucio.network.ws.BaseWebSocketManager
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class AiMessageWebSocketProcessor(
    private val viewModel: AiMessageViewModel
) : WebSocketListener(), DefaultLifecycleObserver {
    /**
     * Registers this object as the manager's listener, so socket events from the manager arrive at
     * onMessage.
     */
    private val webSocketManager = BaseWebSocketManager().also { it.setListener(this) }

    fun connect(wsUrl: String) {
        webSocketManager.connectTo(wsUrl)
    }

    private fun resume() {
        webSocketManager.retryNow()
    }

    fun disconnect() {
        webSocketManager.connectTo("")
        webSocketManager.disconnect()
    }

    /**
     * Kept in a field so that the same lambda instance is passed to addListener and
     * removeListener.
     */
    private val networkCallback: () -> Unit = {
        webSocketManager.retryNow()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

    }

    override fun onDestroy(owner: LifecycleOwner) {
        stopConnection()
    }

    /**
     * OkHttp calls listener methods on its own thread, so offerTransactions is called off the main
     * thread.
     */
    @WorkerThread
    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        val txt = bytes.utf8()
        "onMessage = $txt"
        // A null parse result ends handling of the frame; other command values are ignored below.
        val batch = JSON.parseObject(txt, TransactionBatch::class.java) ?: return

        when (batch.command) {
            1 -> {
                val list = batch.transactions
                if (!list.isNullOrEmpty()) {
                    viewModel.offerTransactions(list)
                }
            }

            else -> {}
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        stopConnection()
    }

    override fun onResume(owner: LifecycleOwner) {
        resume()
    }

    fun stopConnection() {
        webSocketManager.disconnect()
    }

    override fun onStart(owner: LifecycleOwner) {
        // 注册网络连接状态监听
        NetworkChangeManager.instance.addListener(networkCallback)
    }

    override fun onStop(owner: LifecycleOwner) {
        // 取消注册网络连接状态监听
        NetworkChangeManager.instance.removeListener(networkCallback)
    }

    companion object
}
