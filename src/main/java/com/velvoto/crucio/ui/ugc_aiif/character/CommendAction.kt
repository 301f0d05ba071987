/*
 * Suspending action that parses the payload of one websocket event into a CommendResponse and
 * returns it.
 */
package com.velvoto.crucio.ui.ugc_aiif.character

import com.velvoto.crucio.network.ws2.WebSocketEvent
import commend.CommendResponse

internal class CommendAction(
    private val event: WebSocketEvent
) {
    suspend operator fun invoke(): CommendResponse {
        return CommendResponse.parse(event.getPayload())
    }
}
