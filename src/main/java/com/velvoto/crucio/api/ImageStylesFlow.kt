/*
 * Exposes a response flow as a flow of nullable values by routing every source emission through an
 * ImageStylesDecodingCollector wrapping the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ImageStylesFlow(private val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // 每次collect时动态创建collector
        val dynamicCollector = ImageStylesDecodingCollector(collector)
        source.collect(dynamicCollector)
    }
}
