/*
 * Callback contract for connection state changes and raw text messages.
 */
package com.velvoto.crucio.network.websocket

import com.velvoto.crucio.base.network.ws2.BaseWebSocket2Manager

interface WebSocketListener2 {
    fun onStateChanged(state: BaseWebSocket2Manager.ConnectionState)
    fun onMessage(content: String)
}
