package com.velvoto.crucio.live.service.streaming

import com.velvoto.crucio.live.network.ws.BaseWebSocketManager
import com.velvoto.crucio.live.network.ws.WebSocketCallback

/** The socket of the live session being streamed; its states and messages go to [listener]. */
class LiveStreamingSocketManager(listener: Listener) : BaseWebSocketManager() {

    interface Listener : WebSocketCallback

    init {
        setStateListener(listener)
    }

    /** Closes the connection and stops reconnecting. */
    fun stopClient() {
        stop()
    }

    /** Same as [stopClient]; called when the session ends and the manager is dropped. */
    fun release() {
        stop()
    }
}
