/*
 * Converts each chat-page response into the list holder that AiPageDataFlow emits.
 */
package com.velvoto.crucio.feature.moment.publish.ai

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacterBean
import unnamed.AiChatPage2Response
import unnamed.ValueHolder

class AiPageDataMapCollector(val downstream: FlowCollector<ValueHolder<List<AiCharacterBean>>>) : FlowCollector<AiChatPage2Response> {
    override suspend fun emit(response: AiChatPage2Response) {
        // Uuid maps resolve each page entry in two lookups; when uuids repeat, the last entry
        // wins.
        val map = response.aiCharacters.associateBy { it.uuid }
        val chatInfoMap = response.chatInfos.associateBy { it.uuid }

        // Resolve each chat uuid of the page to its AI character, skipping unresolved ones
        val aiList = response.page.list.mapNotNull { chatUuid ->
            chatInfoMap[chatUuid]?.characterUuid?.let { map[it] }
        }

        // Paging values pass through unchanged, even when entries were dropped.
        downstream.emit(ValueHolder(aiList, response.page.cursor, response.page.hasMore))
    }
}
