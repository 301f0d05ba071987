/*
 * Routes story-channel messages to story events for the story the caller names. STORY_INFO_UPDATED
 * needs only the storyUuid, while the two character cases also read character_uuid from the nested
 * data object and dispatch it together with the story id. Unknown types do nothing, and every
 * parse failure is printed and swallowed.
 */
package com.velvoto.crucio.base.network.ws2.command

import com.velvoto.crucio.base.network.ws2.WebSocketHolder
import com.velvoto.crucio.base.network.ws2.WsEvent.StoryEvent.StoryCharacterDraftSketchUpdate
import com.velvoto.crucio.base.network.ws2.WsEvent.StoryEvent.StoryCharacterUpdate
import com.velvoto.crucio.base.network.ws2.WsEvent.StoryEvent.StoryUpdate
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object WsChannelAugcCommand {

    suspend fun parseMessage(storyUuid: String, json: JsonObject) {
        try {
            val type = json.getValue("type").jsonPrimitive.contentOrNull ?: throw IllegalArgumentException("Commend Type Empty!")
            when (type) {
                "STORY_INFO_UPDATED" -> {
                    WebSocketHolder.dispatch(StoryUpdate(storyUuid))
                }

                "CHARACTER_UPDATED" -> {
                    val data = json.getValue("data").jsonObject
                    // getValue throws NoSuchElementException if data or character_uuid is absent,
                    // so the event is skipped rather than sent with an empty id.
                    val characterUuid = data.getValue("character_uuid").jsonPrimitive.content
                    WebSocketHolder.dispatch(StoryCharacterUpdate(storyUuid, characterUuid))
                }

                "CHARACTER_DRAFT_SKETCH_UPDATED" -> {
                    val data = json.getValue("data").jsonObject
                    // Same extraction as the case above; only the event type built from the two
                    // ids differs.
                    val characterUuid = data.getValue("character_uuid").jsonPrimitive.content
                    WebSocketHolder.dispatch(StoryCharacterDraftSketchUpdate(storyUuid, characterUuid))
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
