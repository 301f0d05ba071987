/*
 * Handles websocket errors only by printing the throwable's stack trace.
 */
package com.velvoto.crucio.ui.ugc_aiif.character

internal class WebSocketErrorHandler {
    suspend fun handle(e: Throwable) {
        e.printStackTrace()
    }
}
