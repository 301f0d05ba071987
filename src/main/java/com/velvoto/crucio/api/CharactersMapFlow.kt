/*
 * Exposes a flow of HTTP responses as CharacterBean values by collecting upstream through a
 * CharactersCollector wrapped around the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.CharacterBean

class CharactersMapFlow(private val upstream: Flow<Response>) : Flow<CharacterBean> {
    override suspend fun collect(collector: FlowCollector<CharacterBean>) {
        // The cast widens the collector's type so that CharactersCollector can accept it.
        @Suppress("UNCHECKED_CAST")
        upstream.collect(CharactersCollector(collector as FlowCollector<Any?>))
    }
}
