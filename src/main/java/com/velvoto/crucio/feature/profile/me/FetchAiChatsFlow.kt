/*
 * Casts each upstream value to a page and emits one chat list: pinned AI characters first, marked
 * pinned, then the ordered ones minus any already pinned. Uuids with no matching AI character are
 * skipped in both parts.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.chat.AiChatModel as ChatListItem
import app.model.PinnedCharactersResponse as ChatPage

class FetchAiChatsFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect { value ->
            val page = value as ChatPage
            val aiCharactersById = page.aiCharacters.associateBy { it.uuid }
            val pinnedIds = mutableSetOf<String>()
            val items = mutableListOf<ChatListItem>()

            // Pinned chats come first; the ordered chats below skip those already pinned.
            val pinnedItems = page.pinnedAiCharacterUuids?.list?.mapNotNull { uuid ->
                val ai = aiCharactersById[uuid] ?: return@mapNotNull null
                pinnedIds.add(uuid)
                ChatListItem(ai, null, null, isPinned = true)
            }
            if (!pinnedItems.isNullOrEmpty()) {
                items += pinnedItems
            }

            // A uuid repeated in the ordered list stays repeated; only pinned uuids are removed.
            val orderedItems = page.aiCharacterUuids.list.mapNotNull { uuid ->
                val ai = aiCharactersById[uuid] ?: return@mapNotNull null
                ChatListItem(ai, null, null)
            }
            // Example: pinned [b] and ordered [a, b, c] give b (pinned), a, c.
            val filteredOrdered = if (pinnedIds.isNotEmpty()) {
                orderedItems.filterNot { it.aiCharacter.uuid in pinnedIds }
            } else {
                orderedItems
            }
            items += filteredOrdered

            // An empty list is still emitted when nothing resolves.
            collector.emit(items)
        }
    }
}
