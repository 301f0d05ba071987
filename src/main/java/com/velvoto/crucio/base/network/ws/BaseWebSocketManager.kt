/*
 * Keeps one OkHttp WebSocket to url open, passes its events on to externalListener and reconnects
 * after failures. connect opens a socket only from INIT or CLOSED; onOpen then marks it CONNECTED,
 * and onFailure marks it CLOSED. While autoReconnect holds and the network is up, onFailure also
 * starts reconnectLoop, which waits and calls connect again. disconnect turns autoReconnect off,
 * cancels any pending retry and closes the socket, and a later onOpen turns autoReconnect back on.
 */
package com.velvoto.crucio.base.network.ws

import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import unnamed.MainCoroutineScope
import unnamed.NetworkMonitor

/**
 * WebSocket 连接管理器
 */
open class BaseWebSocketManager {

    /**
     * WebSocket 连接状态
     */
    companion object {
        /**
         * Binary frames whose first byte equals this value are passed on without that byte, and
         * all other binary frames are dropped.
         */
        const val DEFAULT_FLAG: Byte = 0x01

        const val CONNECTING: Byte = 0x01
        const val CONNECTED: Byte = 0x02
        const val CLOSED: Byte = 0x03
        const val INIT: Byte = 0x04
    }

    private val client: OkHttpClient

    private var webSocket: WebSocket? = null

    var externalListener: WebSocketListener? = null

    /**
     * 连接状态
     */
    var state = INIT
    var url: String? = null
    var autoReconnect = true
    private var reconnectAttempts = 0

    /**
     * A ping every 50 s keeps the link checked, and a read timeout of 0 means no read timeout, so
     * a quiet socket is not dropped.
     */
    init {
        client = OkHttpClient.Builder()
            .pingInterval(50_000, TimeUnit.MILLISECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build()
    }

    /**
     * 外层调用方法
     */
    fun connect() {
        reconnectJob?.cancel()

        val url = url
        if (state == CONNECTED || state == CONNECTING || url.isNullOrEmpty()) {
            return
        }
        state = CONNECTING

        val request = Request.Builder()
            .url(url)
            .build()
        // Opening is asynchronous, so state stays CONNECTING until socketListener gets onOpen or
        // onFailure.
        webSocket = client.newWebSocket(request, socketListener)
    }

    /**
     * 立即重连
     */
    fun reconnectNow() {
        if (!autoReconnect) {
            return
        }
        reconnectJob?.cancel()
        // Resetting the count makes the backoff start again from its 1 s step.
        reconnectAttempts = 0
        reconnectLoop()
    }

    /**
     * 外层主动关闭调用
     */
    fun disconnect() {
        autoReconnect = false
        reconnectJob?.cancel()

        state = INIT

        webSocket?.let { ws ->
            val isClose = ws.close(1000, "close")
            // close returns false when the socket is already closing or closed, and onClosed is
            // then reported to externalListener by hand with code 1001.
            if (!isClose) {
                socketListener.onClosed(ws, 1001, "unknown close")
            }

            // cancel then drops the connection at once, without waiting for the server's close
            // reply.
            ws.cancel()
        }
    }

    private var reconnectJob: Job? = null

    private val reconnectLoop: () -> Unit = reconnectLoop@{
        val networkAvailable = NetworkMonitor.getInstance().networkAvailable.get()
        if (!autoReconnect || !networkAvailable) {
            return@reconnectLoop
        }

        reconnectJob?.cancel()
        reconnectJob = MainCoroutineScope.launch {
            val reconnectDelays = longArrayOf(1, 3, 10, 10)
            // For attempt n, n=0 waits 1 s and n=1 waits 3 s. From n=2 the index is min(n, random
            // 1..3), so each later wait is 3 s or 10 s at random.
            val randomIndex = Random.nextInt(reconnectDelays.size - 1) + 1
            val reconnectIndex = minOf(reconnectAttempts, randomIndex)
            val delaySecond = reconnectDelays[reconnectIndex]

            delay(1000 * delaySecond)
            connect()

            // The loop calls itself after every attempt, so retries go on until autoReconnect is
            // off or the network is down.
            reconnectAttempts++
            reconnectLoop()
        }
    }

    private val socketListener: WebSocketListener = object : WebSocketListener() {
        override fun onOpen(socket: WebSocket, response: Response) {
            state = CONNECTED
            // A successful open resets the backoff and turns reconnecting back on, even after
            // disconnect.
            reconnectAttempts = 0
            autoReconnect = true
            externalListener?.onOpen(socket, response)
        }

        override fun onMessage(socket: WebSocket, text: String) {
            externalListener?.onMessage(socket, text)
        }

        override fun onMessage(socket: WebSocket, bytes: ByteString) {
            val flag = bytes[0]
            if (flag == DEFAULT_FLAG) {
                val byte = bytes.substring(1)
                externalListener?.onMessage(socket, byte)
            }
        }

        override fun onClosing(socket: WebSocket, code: Int, reason: String) {
            externalListener?.onClosing(socket, code, reason)
        }

        override fun onClosed(socket: WebSocket, code: Int, reason: String) {
            externalListener?.onClosed(socket, code, reason)
        }

        override fun onFailure(socket: WebSocket, t: Throwable, response: Response?) {
            socket.close(1000, "onFailure close")
            externalListener?.onFailure(socket, t, response)
            // Handled on the main thread, where the reconnect loop also runs.
            MainCoroutineScope.launch {
                if (autoReconnect) {
                    // While autoReconnect holds, state becomes CLOSED. Otherwise it becomes CLOSED
                    // only for the current socket.
                    state = CLOSED
                    // Without network, no retry is scheduled from here.
                    if (NetworkMonitor.getInstance().networkAvailable.get()) {
                        reconnectJob?.cancel()
                        reconnectAttempts++
                        reconnectLoop()
                    }
                } else if (socket === webSocket) {
                    state = CLOSED
                }
            }
        }
    }
}
