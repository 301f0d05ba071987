/*
 * Keeps one OkHttp WebSocket to a stored url, forwards its events to an outside listener and
 * reconnects after failures with a growing delay. connectTo() stores the url and calls connect(),
 * which opens a socket only from the failed or disconnected state. On failure, scheduleReconnect
 * marks the state failed and starts an AppScope job that calls reconnectAction after the delay.
 * destroy() clears autoReconnect, so no further retries start until a socket opens again.
 */
package com.velvoto.crucio.network.ws

import com.velvoto.crucio.instances.NetworkChangeManager
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import unnamed.AppScope as AppDispatchers
import java.util.concurrent.TimeUnit

open class BaseWebSocketManager {
    /**
     * The 50 second ping keeps the connection checked, and the zero read timeout means reads never
     * time out.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .pingInterval(50_000, TimeUnit.MILLISECONDS)
        .readTimeout(0, TimeUnit.MILLISECONDS)
        .build()
    private var webSocket: WebSocket? = null
    private var url: String? = null
    private var connectionState = CONNECTION_STATE_DISCONNECTED
    private var autoReconnect = true
    private var reconnectAttempts = 0
    private var reconnectJob: Job? = null
    private var listener: WebSocketListener? = null

    /** The listener that the internal listener hands every socket event on to. */
    fun setListener(listener: WebSocketListener?) {
        this.listener = listener
    }

    private val internalListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            connectionState = CONNECTION_STATE_CONNECTED
            reconnectAttempts = 0
            autoReconnect = true
            listener?.onOpen(webSocket, response)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            listener?.onMessage(webSocket, text)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            // Only binary frames whose first byte is 1 are forwarded, with that byte removed; all
            // other binary frames are dropped.
            if (bytes[0].toInt() == 1) {
                val json = bytes.substring(1)
                listener?.onMessage(webSocket, json)
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            webSocket.close(1000, "onFailure close")
            listener?.onFailure(webSocket, t, response)
            // Scheduled on the main thread, where the retry job also runs. A failure raised by
            // disconnect() or by a socket already replaced schedules nothing.
            AppDispatchers.scope.launch {
                if (connectionState != CONNECTION_STATE_DISCONNECTED && webSocket === this@BaseWebSocketManager.webSocket) {
                    scheduleReconnect()
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            listener?.onClosing(webSocket, code, reason)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            listener?.onClosed(webSocket, code, reason)
        }
    }

    /**
     * Both scheduled and immediate retries go through this, so a subclass can override what a
     * retry does.
     */
    open val reconnectAction: () -> Unit = {
        connect()
    }

    private fun cancelReconnect() {
        reconnectJob?.cancel()
    }

    fun disconnect() {
        cancelReconnect()
        connectionState = CONNECTION_STATE_DISCONNECTED
        webSocket?.also {
            // close() returns false when the socket is already closing or closed, so onClosed is
            // raised here with 1001 to still notify the listener. cancel() then releases the
            // socket at once.
            if (!it.close(1000, "close")) {
                internalListener.onClosed(it, 1001, "unknown close")
            }

            it.cancel()
        }
    }

    private fun connect() {
        cancelReconnect()
        val urlString = url ?: return
        // While connecting or connected this returns early, so a connectTo() with a new url uses
        // that url only at the next reconnect.
        if (connectionState == CONNECTION_STATE_CONNECTED || connectionState == CONNECTION_STATE_CONNECTING || urlString.isEmpty()) {
            return
        }
        connectionState = CONNECTION_STATE_CONNECTING
        webSocket = client.newWebSocket(Request.Builder().url(urlString).build(), internalListener)
    }

    /**
     * Attempts are counted before the job runs, so the first retry waits 3000 ms, the second 5000
     * ms, and every retry from the tenth on waits 21000 ms.
     */
    private fun calculateReconnectDelay(): Long {
        val capped = reconnectAttempts.coerceAtMost(10)
        return ((capped * 2) + 1) * 1000L
    }

    private fun scheduleReconnect() {
        if (!autoReconnect) {
            return
        }
        // Marking the state failed lets connect() proceed. When the device is offline no job
        // starts, so a later retryNow() or connectTo() is needed.
        connectionState = CONNECTION_STATE_FAILED
        if (!NetworkChangeManager.getInstance().isConnected()) {
            return
        }
        cancelReconnect()
        reconnectAttempts += 1
        reconnectJob = AppDispatchers.scope.launch {
            delay(calculateReconnectDelay())
            ensureActive()
            reconnectAction.invoke()
        }
    }

    /**
     * Resets the backoff and tries at once. connect() ignores the call while a socket is
     * connecting or connected.
     */
    open fun retryNow() {
        if (!autoReconnect) {
            return
        }
        cancelReconnect()
        reconnectAttempts = 0
        reconnectAction.invoke()
    }

    fun setWebSocketListener(listener: WebSocketListener) {
        this.listener = listener
    }

    open fun connectTo(wsUrl: String) {
        url = wsUrl
        connect()
    }

    open fun destroy() {
        autoReconnect = false
        disconnect()
    }

    companion object {
        private const val CONNECTION_STATE_CONNECTED = 2
        private const val CONNECTION_STATE_CONNECTING = 1
        private const val CONNECTION_STATE_FAILED = 3
        private const val CONNECTION_STATE_DISCONNECTED = 4
    }
}
