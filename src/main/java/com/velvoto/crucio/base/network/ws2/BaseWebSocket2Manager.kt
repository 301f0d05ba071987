/*
 * Keeps one OkHttp WebSocket open to url, reports its lifecycle through Callback, and hands
 * incoming binary frames to channels found by their "$channel_token". connect() opens a socket and
 * sets state to CONNECTING. The listener's onOpen sets CONNECTED. onFailure reports a network
 * error and, while autoReconnect is set and the network is up, schedules connect() again after a
 * delay from ReconnectDelayPolicy. close() cancels any pending retry and can turn retries off.
 * Frames start with a one-byte prefix: 1 for text that may be gzipped and holds "1" plus a JSON
 * event, 2 for a length-prefixed JSON header followed by raw payload bytes.
 */
package com.velvoto.crucio.base.network.ws2

import java.io.ByteArrayInputStream
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import okio.buffer
import okio.source
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.MainCoroutineScope
import unnamed.NetworkMonitor

open class BaseWebSocket2Manager {
    var url: String? = null
    /**
     * Holds one of the companion codes and starts at STATE_DEFAULT. connect() treats STATE_DEFAULT
     * like DISCONNECTED, because it only refuses to run while CONNECTING or CONNECTED.
     */
    var state: Byte = STATE_DEFAULT
    /**
     * onOpen sets this back to true, so close(false) only suppresses retries until the next
     * successful open.
     */
    var autoReconnect = true
    /**
     * The pending delayed connect(). connect(), close() and onFailure each cancel the old job
     * before replacing it, so at most one retry timer is live.
     */
    var reconnectJob: Job? = null
    /**
     * Counts failures since the last successful open. onFailure caps it at 20 and onOpen resets it
     * to 0; it selects the retry delay.
     */
    var reconnectAttempt = 0
    var webSocket: WebSocket? = null
    var callback: Callback? = null

    /**
     * onFailure sets this and onOpen reads it, so the next Connected event reports isReconnect =
     * true; onOpen then clears it.
     */
    var reconnecting: Boolean = false

    /**
     * Sends a ping every 50 seconds. A read timeout of 0 disables OkHttp's read timeout, so a
     * quiet socket is not dropped for silence; a failed ping reaches onFailure instead.
     */
    val client: OkHttpClient = OkHttpClient.Builder()
        .pingInterval(50_000, TimeUnit.MILLISECONDS)
        .readTimeout(0, TimeUnit.MILLISECONDS)
        .build()

    val listener: WebSocketListener = object : WebSocketListener() {
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            // Handled on the main thread, where connect(), close() and the retry timer also run.
            MainCoroutineScope.launch {
                // A failure from a socket that has since been replaced only tears that old socket down.
                val current = this@BaseWebSocket2Manager.webSocket
                if (current != null && current !== webSocket) {
                    webSocket.cancel()
                    return@launch
                }
                reconnecting = true
                webSocket.cancel()
                webSocket.close(1000, "onFailure close")

                // NetworkError is reported even when no retry follows.
                callback?.onStateChanged(ConnectionState.NetworkError)

                // With autoReconnect off, state keeps its previous value and no retry is
                // scheduled.
                if (autoReconnect) {
                    state = DISCONNECTED
                    if (canReconnect()) {

                        // When the network is unavailable, no retry is scheduled and state stays
                        // DISCONNECTED.
                        if (NetworkMonitor.getInstance().networkAvailable.get()) {
                            reconnectJob?.cancel()
                            // Example: the third failure in a row gives attempt 3 and a 5000 ms
                            // wait. From the eleventh failure on, the wait is 30000 ms. The cap at
                            // 20 stops the counter from growing further.
                            reconnectAttempt = reconnectAttempt + 1
                            if (reconnectAttempt > 20) {
                                reconnectAttempt = 20
                            }
                            reconnectJob = MainCoroutineScope.launch {
                                delay(ReconnectDelayPolicy.delayForAttempt(reconnectAttempt))
                                connect()
                            }
                            // Reports the same delay that the scheduled job waits for.
                            callback?.onStateChanged(ConnectionState.Reconnect(ReconnectDelayPolicy.delayForAttempt(reconnectAttempt)))
                        }
                    }
                }
            }
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            // Read before it is cleared below, so the Connected event can tell whether this open
            // followed a failure.
            val isReconnect = reconnecting

            state = CONNECTED
            autoReconnect = true
            reconnectAttempt = 0
            reconnecting = false
            callback?.onStateChanged(ConnectionState.Connected(isReconnect))
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {

            val currentCallback = callback

            // The first byte chooses the frame type; any other value is ignored.
            when (bytes[0]) {
                PREFIX_TEXT -> {

                    if (currentCallback == null) {
                        return
                    }
                    // Drops the prefix byte.
                    val textBytes = bytes.substring(1).toByteArray()

                    var text: String? = null
                    // An empty body leaves text null, so nothing is dispatched.
                    if (textBytes.isNotEmpty()) {

                        // Gzip magic header 0x1f 0x8b
                        if (textBytes.size >= 2 && textBytes[0] == 0x1F.toByte() && textBytes[1] == 0x8B.toByte()) {

                            var gzipInputStream: GZIPInputStream? = null
                            try {
                                gzipInputStream =
                                    GZIPInputStream(ByteArrayInputStream(textBytes))
                                text = gzipInputStream.source().buffer().readUtf8()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // A body that fails to inflate becomes "". That does not start
                                // with "1", so the frame is dropped.
                                text = ""
                            } finally {
                                FileUtils2.closeQuietly(gzipInputStream)
                            }
                        } else {
                            // Kotlin's String(ByteArray) decodes as UTF-8, the same as the gzip
                            // path.
                            text = String(textBytes)
                        }
                    }
                    // Only bodies starting with "1" are events. The rest must parse as a JSON
                    // object; a parse failure is printed and the frame is dropped.
                    if (text?.startsWith("1") == true) {
                        val eventResult =
                            kotlin.runCatching {
                                JsonHolder.json.decodeFromString(
                                    JsonObject.serializer(), text.substring(1)
                                )
                            }
                        eventResult.exceptionOrNull()?.let {
                            it.printStackTrace()
                        }
                        val eventRoot = eventResult.getOrNull()
                        if (eventRoot != null) {
                            val channelToken = eventRoot.get("\$channel_token")
                                ?.jsonPrimitive
                                ?.content
                            if (channelToken != null) {
                                val wsListener = currentCallback.findChannel(channelToken)
                                // Events with no token, or with a token that findChannel does not
                                // know, are dropped.
                                if (wsListener != null) {
                                    // The callback moves the work onto its own scope, off OkHttp's
                                    // reader thread.
                                    currentCallback.onGzipMessage(wsListener, eventRoot)
                                }
                            }
                        }
                    }
                }

                PREFIX_BINARY -> {

                    // The frame must hold at least the prefix and the two length bytes.
                    if (bytes.size < 3) {
                        return
                    }

                    // Two-byte big-endian header length, then the JSON header, then the binary payload
                    val headerLength = ((bytes[1].toInt() and 0xFF) shl 8) or (bytes[2].toInt() and 0xFF)
                    // Example: if bytes 1 and 2 are 0x00 and 0x2A, the header is 42 bytes at
                    // indices 3..44 and the payload starts at index 45; the payload may be empty.
                    val headerEndExclusive = headerLength + 3

                    // A frame shorter than its declared header is dropped.
                    if (bytes.size < headerEndExclusive) {
                        return
                    }

                    val headerJsonText = bytes.substring(3, headerEndExclusive).utf8()
                    val payloadBytes = bytes.substring(headerEndExclusive).toByteArray()

                    if (currentCallback == null) {
                        return
                    }

                    val headerResult = kotlin.runCatching {
                        JsonHolder.json.decodeFromString(JsonObject.serializer(), headerJsonText)
                    }
                    headerResult.exceptionOrNull()?.let {
                        it.printStackTrace()
                    }
                    val headerRoot = headerResult.getOrNull()

                    if (headerRoot != null) {
                        val eventToken = headerRoot.get("\$channel_token")
                            ?.jsonPrimitive
                            ?.content
                        if (eventToken != null) {
                            val binaryListener = currentCallback.findChannel(eventToken)
                            if (binaryListener != null) {
                                currentCallback.onBinaryMessage(binaryListener, headerRoot, payloadBytes)
                            }
                        }
                    }
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        }
    }

    /** Reconnect step run by GlobalWebSocketManager.reconnect once the retry state is reset. */
    val heartbeat: () -> Unit = { connect() }

    fun isConnected(): Boolean = state == CONNECTED

    fun hasUrl(): Boolean {
        return !url.isNullOrEmpty()
    }

    /**
     * Prepends the text prefix: 3 bytes become the 4-byte frame [1, b0, b1, b2]. Returns false
     * when not CONNECTED, when there is no socket, when OkHttp refuses to queue the frame, or when
     * an exception is thrown.
     */
    fun sendBytes(bytes: ByteArray): Boolean {

        if (state == CONNECTED) {
            try {
                val payload = ByteArray(bytes.size + 1)
                bytes.copyInto(payload, destinationOffset = 1)

                payload[0] = PREFIX_TEXT

                val socket = webSocket
                if (socket != null && socket.send(payload.toByteString())) {
                    return true
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        return false
    }

    /**
     * Cancels any pending retry first, so a direct call replaces a scheduled attempt. It does
     * nothing while CONNECTING or CONNECTED, or when url is null. The socket opens asynchronously,
     * and the outcome arrives in the listener's onOpen or onFailure.
     */
    fun connect() {

        reconnectJob?.cancel()

        if (state == CONNECTED ||
            state == CONNECTING) {
            return
        }

        val nonNullUrl = url ?: return

        state = CONNECTING

        val request = Request.Builder().url(nonNullUrl).build()
        // onFailure compares against this stored socket to ignore failures from sockets that have
        // since been replaced.
        webSocket = client.newWebSocket(request, listener)
        callback?.onStateChanged(ConnectionState.Connecting)
    }

    /**
     * Closes the socket. With autoReconnect false no retry follows until the next connect.
     */
    fun close(autoReconnect: Boolean) {
        this.autoReconnect = autoReconnect
        reconnectJob?.cancel()
        reconnectJob = null
        val socket = webSocket
        // Cleared before closing, so the manager holds no socket while DISCONNECTED.
        webSocket = null
        state = DISCONNECTED
        socket?.close(1000, "close")
        callback?.onStateChanged(ConnectionState.Disconnected)
    }

    /**
     * Receives the socket's state changes and the frames of the channels it knows by token.
     */
    interface Callback {
        /**
         * Receives Connecting, Connected, NetworkError, Reconnect and Disconnected as this class
         * emits them.
         */
        fun onStateChanged(state: ConnectionState)

        /** The channel subscribed under this "\$channel_token", or null for an unknown token. */
        fun findChannel(token: String): WebSocket2Event?

        fun onGzipMessage(wsChannel: WebSocket2Event, jsonObject: JsonObject)

        /**
         * data is everything after the JSON header and may be empty.
         */
        fun onBinaryMessage(wsChannel: WebSocket2Event, jsonObject: JsonObject, data: ByteArray)
    }

    companion object {
        /**
         * The value before any connect(). No path in this class sets state back to it.
         */
        const val STATE_DEFAULT: Byte = 4

        const val CONNECTING: Byte = 1

        const val CONNECTED: Byte = 2

        const val DISCONNECTED: Byte = 3

        private const val PREFIX_TEXT: Byte = 1

        private const val PREFIX_BINARY: Byte = 2
    }

    object ReconnectDelayPolicy {

        private const val INITIAL_DELAY = 3_000L

        private const val SHORT_DELAY = 5_000L

        private const val MEDIUM_DELAY = 10_000L

        private const val LONG_DELAY = 20_000L

        private const val MAX_DELAY = 30_000L

        /**
         * Maps an attempt number to milliseconds. when takes the first matching branch, so attempt
         * 5 gets SHORT_DELAY, and MEDIUM_DELAY covers only 6 and 7. Attempts 1 to 11 wait 3, 5, 5,
         * 5, 5, 10, 10, 20, 20, 20 and 30 seconds; 0, negative values and anything above 10 give
         * MAX_DELAY.
         */
        fun delayForAttempt(attempt: Int): Long {
            return when {
                attempt == 1 -> INITIAL_DELAY
                attempt in 2..5 -> SHORT_DELAY
                attempt in 5..7 -> MEDIUM_DELAY
                attempt in 8..10 -> LONG_DELAY
                else -> MAX_DELAY
            }
        }
    }

    /**
     * Checked after each failure while autoReconnect is on. The base class always allows a retry;
     * an override returning false prevents it but still leaves state DISCONNECTED.
     */
    open fun canReconnect(): Boolean {
        return true
    }

    sealed class ConnectionState {
        data object Connecting : ConnectionState() {
            override fun toString(): String {
                return "Connecting"
            }
        }

        /**
         * isReconnect is true when this open followed an onFailure.
         */
        data class Connected(val isReconnect: Boolean) : ConnectionState()

        /**
         * retryDelayTime is the number of milliseconds until the scheduled connect().
         */
        data class Reconnect(val retryDelayTime: Long) : ConnectionState()

        data object NetworkError : ConnectionState() {
            override fun toString(): String {
                return "NetworkError"
            }
        }

        data object Disconnected : ConnectionState() {
            override fun toString(): String {
                return "DisConnected"
            }
        }
    }
}
