/*
 * Connects an OkHttp web socket to the AI game view model and ties that connection to a lifecycle
 * owner. The wrapped BaseWebSocketManager reports socket events back to this listener. The
 * listener tracks connected and failed flags, decodes binary frames with fastjson, and passes
 * dialogs or sync requests to the view model. The lifecycle callbacks connect on resume and
 * disconnect on pause and destroy. Between start and stop they keep a network-change listener
 * registered, and that listener stops the manager.
 */
package com.velvoto.crucio.ui.ai_game.reader.tools

import androidx.annotation.WorkerThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.instances.NetworkChangeManager
import com.velvoto.crucio.network.ws.BaseWebSocketManager
import com.velvoto.crucio.feature.ai_game.AiGameViewModel
import model.WebSocketMessage
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class AiGameWebSocketProcessor(private val viewModel: AiGameViewModel) : WebSocketListener(), DefaultLifecycleObserver {
    /**
     * Set by onFailure and cleared by the next onOpen, which is the only place onReconnected is
     * called.
     */
    private var failed = false
    /**
     * True only from onOpen until onClosed or onFailure; it is read through isConnected.
     */
    private var connected = false
    private val wsManager = BaseWebSocketManager().apply {
        // The manager reports socket events to this object's WebSocketListener overrides.
        setListener(this@AiGameWebSocketProcessor)
    }
    /**
     * Kept in a field so that removeListener in onStop gets the same instance that addListener got
     * in onStart.
     */
    private val networkChangedListener: () -> Unit = {
        wsManager.stop()
    }

    val isConnected: Boolean
        get() = connected

    fun connectDefault() {
        wsManager.setUrl("")
        // This clears the URL and disconnects; nothing here opens a new connection.
        wsManager.disconnect()
    }

    fun connectToUrl(wsUrl: String) {
        // This only sets the URL; the connect call happens in onResume.
        wsManager.setUrl(wsUrl)
    }

    private fun connectSocket() {
        wsManager.connect()
    }

    private fun disconnectSocket() {
        wsManager.disconnect()
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        connected = false
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        disconnectSocket()
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        failed = true
        connected = false
    }

    /**
     * Only binary frames are handled here; text frames go to WebSocketListener's default
     * onMessage(String).
     */
    @WorkerThread
    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        // A frame that parses to null is dropped.
        val message = JSON.parseObject(bytes.utf8(), WebSocketMessage::class.java) ?: return
        when (message.type) {
            // Type 1 forwards its dialogs only when the list is non-null and non-empty; types
            // other than 1 and 9 are ignored.
            1 -> {
                val dialogs = message.dialogs
                if (!dialogs.isNullOrEmpty()) {
                    viewModel.receiveDialogs(dialogs)
                }
            }

            9 -> {
                viewModel.syncDialogs()
            }
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        connected = true
        // Only a reopen after a failure triggers the reconnect callback
        if (failed) {
            // Reset before the callback, so a later open that follows no failure does not call
            // onReconnected again.
            failed = false
            viewModel.onReconnected()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Pausing closes the socket, and onResume opens it again.
        disconnectSocket()
    }

    override fun onResume(owner: LifecycleOwner) {
        connectSocket()
    }

    override fun onStart(owner: LifecycleOwner) {
        val networkChangeManager = NetworkChangeManager.create()
        networkChangeManager.addListener(networkChangedListener)
    }

    override fun onStop(owner: LifecycleOwner) {
        val networkChangeManager = NetworkChangeManager.create()
        networkChangeManager.removeListener(networkChangedListener)
    }

    companion object
}
