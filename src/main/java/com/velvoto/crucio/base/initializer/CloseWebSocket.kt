/*
 * Closes the global WebSocket connection, passing false to close.
 */
package com.velvoto.crucio.base.initializer

import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager

suspend fun closeWebSocket() {
  GlobalWebSocketManager.getInstance().close(false)
}
