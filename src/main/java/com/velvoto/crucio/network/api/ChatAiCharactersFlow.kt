/*
 * Parses each upstream response into a pinned-characters result and emits one page of characters
 * per response, ordered by the page's uuid list and carrying its cursor and more-pages flag.
 */
package com.velvoto.crucio.network.api

import app.model.CharacterInfo
import app.model.PinnedCharactersResponse
import app.network2.ResponseParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import li.etc.paging.common.PageComposite
import okhttp3.Response

internal class ChatAiCharactersFlow(private val upstream: Flow<Response>) : Flow<PageComposite<List<CharacterInfo>>> {
    override suspend fun collect(collector: FlowCollector<PageComposite<List<CharacterInfo>>>) {
        upstream.collect {
            val result = ResponseParser.parse(it, PinnedCharactersResponse::class.java)

            // Resolve the ordered uuid list against the returned characters, skipping unknown uuids
            val characterUuidMap = result.aiCharacters.associateBy { m -> m.uuid }
            // Keeps the uuid list's order; if the character list repeats a uuid, associateBy keeps
            // the last one.
            val composite = result.aiCharacterUuids
            val items = composite.list.mapNotNull { m -> characterUuidMap[m] }

            collector.emit(PageComposite(items, composite.cursor, composite.hasMore))
        }
    }

}
