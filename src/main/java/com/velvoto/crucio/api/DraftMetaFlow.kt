package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.VideoDraftMeta

/**
 * Cold flow: each collect re-collects the source and passes every response to
 * DraftMetaFlowCollector, which decodes the draft meta.
 */
class DraftMetaFlow(private val source: Flow<Response>) : Flow<VideoDraftMeta> {
    override suspend fun collect(value: FlowCollector<VideoDraftMeta>) {
        source.collect(DraftMetaFlowCollector(value))
    }
}
