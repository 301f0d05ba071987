/*
 * Adapts a response Flow into a Flow of T by wrapping each downstream collector in
 * CollectionPageCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CollectionPageFlow<T>(private val source: Flow<Response>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(CollectionPageCollector(collector))
    }
}
