/*
 * Manages one OkHttp WebSocket to a stored URL, reconnects with backoff, and reports progress to a
 * single WebSocketCallback as WebSocketState values. connectToUrl stores the URL and calls
 * connect, which opens a socket with socketListener. onOpen marks the connection live. onFailure
 * hands off to scheduleReconnect, which runs reconnectAction after the delay from
 * computeReconnectDelay. connectState, retryCount and reconnectJob are shared by these paths and
 * guarded by the instance lock. Binary frames whose first byte is 1 are decompressed and passed to
 * the callback's onMessage.
 */
package com.velvoto.crucio.live.network.ws

import com.velvoto.crucio.instances.NetworkChangeManager
import unnamed.AppScopes
import compress.CompressUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import java.util.concurrent.TimeUnit

/**
 * 直播 WebSocket 连接管理器
 */
open class BaseWebSocketManager {

    // WebSocket状态回调
    private var stateListener: WebSocketCallback? = null

    /**
     * The socket currently owned by this manager; onOpen compares against it to ignore events from
     * a socket that has been replaced.
     */
    private var webSocket: WebSocket? = null

    private var wsUrl: String? = null
    /**
     * Counts scheduled reconnects since the last successful open or retryNow, and picks the
     * backoff step.
     */
    private var retryCount = 0

    private var reconnectJob: Job? = null
    private val client: OkHttpClient = OkHttpClient.Builder()
        .pingInterval(50_000, TimeUnit.MILLISECONDS)
        .readTimeout(0, TimeUnit.MILLISECONDS) // 设置为0表示不超时
        .build()

    /**
     * Holds one of the STATE_ constants; connect proceeds only from WAIT or DISCONNECTED.
     */
    private var connectState: Int = STATE_DISCONNECTED

    /**
     * Cleared by stop; while false, retryNow and scheduleReconnect return at once.
     */
    private var reconnectEnabled = true

    fun setStateListener(listener: WebSocketCallback) {
        stateListener = listener
    }

    open fun connectToUrl(wsUrl: String) {
        this.wsUrl = wsUrl
        connect()
    }

    @Synchronized
    open fun stop() {
        reconnectEnabled = false
        disconnect()
    }

    /**
     * 立即重试（跳过指数退避）
     */
    @Synchronized
    open fun retryNow() {
        // After stop this does nothing; resetting the counter makes the next failure wait 3 s
        // again.
        if (!reconnectEnabled) return
        cancelReconnect()
        // 重置重试计数
        retryCount = 0
        reconnectAction()
    }

    private fun disconnect() {
        cancelReconnect()
        connectState = STATE_DISCONNECTED
        // close returns false when the socket is already closing or closed, and onClosed is then
        // called directly with 1001.
        webSocket?.let { ws ->
            ws.cancel()
            //主动关闭 1000
            if (!ws.close(CLOSE_CODE_DISCONNECT, "close")) {
                //连接已关闭
                socketListener.onClosed(ws, FAILURE_CODE_ALREADY_CLOSE, "unknown close")
            }
        }
        stateListener?.onStateChanged(WebSocketState.Disconnected)
    }

    @Synchronized
    private fun connect() {
        cancelReconnect()
        // Before connectToUrl has stored a URL, connect does nothing.
        val url = wsUrl ?: return
        // Prevents a second socket while one is open or pending; scheduleReconnect sets WAIT so
        // its delayed call passes this check.
        if (connectState == STATE_CONNECTED || connectState == STATE_CONNECTING) return
        connectState = STATE_CONNECTING
        val request = Request.Builder()
            .url(url)
            .build()
        webSocket = client.newWebSocket(request, socketListener)
        stateListener?.onStateChanged(WebSocketState.Connecting)
    }

    /**
     * Both retryNow and the delayed job in scheduleReconnect invoke this step.
     */
    open val reconnectAction: () -> Unit = {
        connect()
    }

    private val socketListener: WebSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(this@BaseWebSocketManager) {
                // Skips opens from a replaced socket and opens that arrive after stop has set
                // DISCONNECTED.
                if (webSocket !== this@BaseWebSocketManager.webSocket || connectState != STATE_CONNECTING) return
                connectState = STATE_CONNECTED
                // Restarts the backoff at 3 s for the next failure.
                retryCount = 0
                stateListener?.onStateChanged(WebSocketState.Connected)
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            // The first byte is a message type; the rest of the frame is the compressed payload.
            val type = bytes[0]
            if (type != DATA_TYPE_SEAT_INFO_CHANGE) return
            when (type) {
                DATA_TYPE_SEAT_INFO_CHANGE -> stateListener?.onMessage(CompressUtils.decompress(bytes.substring(1).toByteArray()))
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            webSocket.cancel()
            webSocket.close(CLOSE_CODE_ON_FAILURE, "onFailure close")
            // Scheduled on the main thread, where retryNow, stop and the retry job also run.
            AppScopes.applicationScope.launch { scheduleReconnect() }
        }
    }

    /**
     * 计算重连延迟 3s-5s-10s-20s-30s
     */
    private fun computeReconnectDelay(): Long {
        // scheduleReconnect increments retryCount first, so the count is at least 1 here; for
        // example 1 gives 3000, 3 gives 5000, 6 gives 10000, 9 gives 20000, and 11 or more gives
        // 30000.
        return when (retryCount) {
            1 -> 3000L
            in 2..5 -> 5000L
            in 5..7 -> 10_000L
            in 8..10 -> 20_000L
            else -> 30_000L
        }
    }

    @Synchronized
    private fun scheduleReconnect() {
        if (!reconnectEnabled) return
        // WAIT lets the later connect pass its state guard.
        connectState = STATE_WAIT
        // With no network, NetworkError is reported, no job is scheduled and retryCount is left
        // unchanged.
        if (!NetworkChangeManager.getInstance().isConnected()) {
            stateListener?.onStateChanged(WebSocketState.NetworkError)
            return
        }
        // Keeps at most one pending reconnect job.
        cancelReconnect()
        retryCount++
        reconnectJob = AppScopes.applicationScope.launch {
            delay(computeReconnectDelay())
            synchronized(this@BaseWebSocketManager) {
                // Rechecks cancellation after taking the lock, so a job cancelled by stop or
                // retryNow while it waited does not reconnect.
                ensureActive()
                reconnectAction()
            }
        }
        // retryCount is unchanged since the job was launched, so this reports the same delay the
        // job waits.
        stateListener?.onStateChanged(WebSocketState.Reconnect(computeReconnectDelay()))
    }

    private fun cancelReconnect() {
        reconnectJob?.cancel()
    }

    companion object {
        private const val STATE_CONNECTING = 1
        private const val STATE_CONNECTED = 2
        private const val STATE_WAIT = 3
        private const val STATE_DISCONNECTED = 4

        /**
         * 1000 is the WebSocket normal-closure code and 1001 is going away.
         */
        private const val CLOSE_CODE_DISCONNECT = 1000
        private const val CLOSE_CODE_ON_FAILURE = 1000
        private const val FAILURE_CODE_ALREADY_CLOSE = 1001

        private const val DATA_TYPE_SEAT_INFO_CHANGE: Byte = 1
    }

    /**
     * WebSocket连接状态
     */
    sealed class WebSocketState {
        data object Connecting : WebSocketState() {
            override fun toString(): String {
                return "Connecting"
            }
        }

        data object Connected : WebSocketState() {
            override fun toString(): String {
                return "Connected"
            }
        }

        /**
         * Delay in milliseconds before the next reconnect attempt.
         */
        data class Reconnect(val retryDelayTime: Long) : WebSocketState() {}

        data object Disconnected : WebSocketState() {
            override fun toString(): String {
                return "DisConnected"
            }
        }

        data object NetworkError : WebSocketState() {
            override fun toString(): String {
                return "NetworkError"
            }
        }
    }
}
