/*
 * Parses a websocket message's payload into a CommendResult and returns it.
 */
package com.velvoto.crucio.ui.story.story

import com.velvoto.crucio.network.ws2.WebSocketMessage
import yb.CommendResult

suspend fun loadCommend(event: WebSocketMessage): CommendResult {
    return CommendResult.parse(event.payload)
}
