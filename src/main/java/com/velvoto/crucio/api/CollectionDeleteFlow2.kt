/*
 * Adapts a Flow of Responses into a Unit Flow; each collect re-collects the source through a
 * CollectionDeleteMapper wrapping the given collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CollectionDeleteFlow2(
    @JvmField val source: Flow<@JvmSuppressWildcards Response>
) : Flow<@JvmSuppressWildcards Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(CollectionDeleteMapper(collector))
    }
}
