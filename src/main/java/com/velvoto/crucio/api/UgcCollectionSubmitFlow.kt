/*
 * Each collection passes the source's values through ResponseCheckCollector before they reach the
 * collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UgcCollectionSubmitFlow(
    private val source: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ResponseCheckCollector(collector))
    }
}
