package com.velvoto.crucio.live.network.ws

/** What a live socket reports: its connection state changes and each decoded message. */
interface WebSocketCallback {
    fun onStateChanged(state: BaseWebSocketManager.WebSocketState)

    fun onMessage(jsonMessage: String)
}
