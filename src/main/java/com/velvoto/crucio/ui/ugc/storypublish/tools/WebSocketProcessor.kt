/*
 * Owns a WebSocketClient, sets itself as that client's listener at construction, and turns binary
 * server messages into event-bus posts. Each message is decoded as UTF-8 JSON into a
 * UgcSocketMessage. Command 1 posts its transactions as a TransactionEvent, and command 2 posts a
 * CommandWriterUpdateEvent; UgcPublishEventProcessor handles both. While started, it also listens
 * for NetworkAvailableEvent and asks the client to reconnect. connect, disconnect and close pass
 * straight through to the client.
 */
package com.velvoto.crucio.ui.ugc.storypublish.tools

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.bean.ugc.UgcSocketMessage
import com.velvoto.crucio.events.NetworkAvailableEvent
import com.velvoto.crucio.network.websocket.WebSocketClient
import com.velvoto.crucio.ui.ugc.events.CommandWriterUpdateEvent
import com.velvoto.crucio.ui.ugc.events.TransactionEvent
import li.etc.skycommons.eventbus.EventBusHelper
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.greenrobot.eventbus.Subscribe

/**
 * WebSocket 处理器，用于接收服务端推送的事件
 */
class WebSocketProcessor : WebSocketListener(), LifecycleObserver {
    private val client: WebSocketClient = WebSocketClient()

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        val message = bytes.utf8()
        Log.e("WebSocketProcessor", "onMessage = $message")

        // A null parse result ends handling here; any command value other than 1 or 2 falls
        // through the when and is ignored.
        val result = JSON.parseObject(message, UgcSocketMessage::class.java) ?: return

        when (result.command) {
            1 -> handleTransactions(result)
            2 -> EventBusHelper.post(CommandWriterUpdateEvent())
        }
    }

    private fun handleTransactions(message: UgcSocketMessage) {
        val transactions = message.transactions
        // A null or empty transaction list posts nothing, so subscribers never receive an empty
        // TransactionEvent.
        if (transactions.isNullOrEmpty()) {
            return
        }
        EventBusHelper.post(TransactionEvent(transactions))
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    fun registerBus() {
        EventBusHelper.register(this)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    fun unregisterBus() {
        EventBusHelper.unregister(this)
    }

    /**
     * With no thread mode, reconnect runs on the thread that posted NetworkAvailableEvent.
     */
    @Subscribe
    fun networkAvailableEvent(event: NetworkAvailableEvent) {
        client.reconnect()
    }

    init {
        client.setWebSocketListener(this)
    }

    fun connect(wsUrl: String) {
        client.connect(wsUrl)
    }

    fun disconnect() {
        client.disconnect()
    }

    fun close() {
        client.close()
    }

    companion object
}
