/*
 * Presents a Response flow as a flow of character-list and page-response pairs. Each collect
 * collects upstream through a new SelfAiCharactersCollector that wraps the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacterComposite
import unnamed.SearchAiCharacterPageResponse
import unnamed.ValueHolder
import okhttp3.Response

class SelfAiCharactersFlow(
    private val upstream: Flow<Response>,
) : Flow<Pair<ValueHolder<List<AiCharacterComposite>>, SearchAiCharacterPageResponse>> {
    override suspend fun collect(collector: FlowCollector<Pair<ValueHolder<List<AiCharacterComposite>>, SearchAiCharacterPageResponse>>) {
        // Nothing is read from upstream until this is called.
        upstream.collect(SelfAiCharactersCollector(collector))
    }
}
