/*
 * Exposes a response flow as a DecorationItemBean? flow: each collect feeds the source into a
 * ResponseDecodingCollector12 wrapping the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow21(private val source: Flow<okhttp3.Response>) : Flow<unnamed.DecorationItemBean?> {
    override suspend fun collect(collector: FlowCollector<unnamed.DecorationItemBean?>) {
        source.collect(ResponseDecodingCollector12(collector))
    }
}
