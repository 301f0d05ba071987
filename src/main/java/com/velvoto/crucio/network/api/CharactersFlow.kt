/*
 * Adapts a flow of raw responses into pairs of a sorted character list and a manager uuid, leaving
 * all parsing to CharactersMapCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import x8.CharacterEntry

class CharactersFlow(private val upstream: Flow<Response>) : Flow<Pair<List<CharacterEntry>, String>> {
    override suspend fun collect(collector: FlowCollector<Pair<List<CharacterEntry>, String>>) {
        upstream.collect(CharactersMapCollector(collector))
    }
}
