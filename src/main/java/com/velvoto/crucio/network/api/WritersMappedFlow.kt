/*
 * Wraps a response flow so that collectors receive CollectionUsers. Every collect call passes a
 * fresh WritersCollector to the upstream, so each collection gets its own collector instance.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.WriterData as CollectionUsers

/**
 * 从 okhttp3.Response 中解析 Writers 数据
 */
internal class WritersMappedFlow(private val flow: Flow<Response>) : Flow<CollectionUsers> {
    override suspend fun collect(collector: FlowCollector<CollectionUsers>) {
        flow.collect(WritersCollector(collector))
    }
}
