/*
 * Handles a new-message notification without checking any type field: it reads the message and
 * thread uuids from data and dispatches two events in turn.
 */
package com.velvoto.crucio.base.network.ws2.command

import com.velvoto.crucio.base.network.ws2.WebSocketHolder
import com.velvoto.crucio.base.network.ws2.WsEvent.MessageThreadEvent.MessageThreadUpdate
import com.velvoto.crucio.base.network.ws2.WsEvent.MessageThreadEvent.NewMessage
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object WsChannelUserNewMessageCommand {

    suspend fun parseMessage(json: JsonObject) {
        try {
            val data = json.getValue("data").jsonObject
            val messageUuid = data.getValue("message_uuid").jsonPrimitive.content
            val messageThreadUuid = data.getValue("message_thread_uuid").jsonPrimitive.content
            WebSocketHolder.dispatch(NewMessage(messageUuid, messageThreadUuid))
            // This event carries no data; it is sent only after NewMessage, and is skipped along
            // with it when either uuid key is missing.
            WebSocketHolder.dispatch(MessageThreadUpdate)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
