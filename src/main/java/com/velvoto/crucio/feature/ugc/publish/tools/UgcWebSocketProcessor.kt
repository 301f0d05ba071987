/*
 * Connects a WebSocket to the UGC publish view model and ties the socket to the screen lifecycle.
 * It receives binary frames, decodes them as JSON and either passes a recorder list to the view
 * model or asks it to refresh. The socket is resumed on resume, paused on pause, and paused and
 * closed on destroy. Between start and stop it keeps a callback in a shared registry that closes
 * the socket when invoked.
 */
package com.velvoto.crucio.feature.ugc.publish.tools

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.base.instances.JsonProvider
import unnamed.ListenerRegistry
import com.velvoto.crucio.base.network.ws.BaseWebSocketManager
import com.velvoto.crucio.feature.ugc.publish.UgcPublish2ViewModel
import kotlinx.serialization.json.Json
import model.WebSocketMessageBean
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class UgcWebSocketProcessor(
    private val viewModel: UgcPublish2ViewModel,
) : WebSocketListener(), DefaultLifecycleObserver {
    private val socketManager = BaseWebSocketManager()

    // Registered while started; closes the socket when invoked.
    private val listener: () -> Unit = {
        socketManager.close()
    }

    init {
        socketManager.externalListener = this
    }

    private fun resumeSocket() {
        socketManager.resume()
    }

    private fun pauseSocket() {
        socketManager.pause()
    }

    fun connect(wsUrl: String) {
        socketManager.connect(wsUrl)
    }

    override fun onResume(owner: LifecycleOwner) {
        resumeSocket()
    }

    override fun onPause(owner: LifecycleOwner) {
        pauseSocket()
    }

    /**
     * Destroy pauses and then closes the socket.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        pauseSocket()
        socketManager.close()
    }

    override fun onStart(owner: LifecycleOwner) {
        // The same lambda field is added here and removed in onStop, so removal matches the
        // registered instance.
        ListenerRegistry.getInstance().addListener(listener)
    }

    override fun onStop(owner: LifecycleOwner) {
        ListenerRegistry.getInstance().removeListener(listener)
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        // The frame bytes are read as UTF-8 text before being decoded as JSON.
        val text = bytes.utf8()
        val json: Json = JsonProvider.getJson()
        val wsData = json.decodeFromString<WebSocketMessageBean>(text) ?: return
        // Type 1 forwards recorders only when the list is non-null and non-empty, type 2 triggers
        // a refresh, and any other type is ignored.
        when (wsData.type) {
            1 -> {
                val recorders = wsData.recorders
                if (!recorders.isNullOrEmpty()) {
                    viewModel.updateRecorders(recorders)
                }
            }

            2 -> viewModel.refreshData()
        }
    }
}
