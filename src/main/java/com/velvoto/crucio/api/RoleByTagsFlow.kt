package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Each collection routes the source through a RoleByCharacterTagsDecoder around the collector.
 */
class RoleByTagsFlow(private val source: Flow<Response>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(RoleByCharacterTagsDecoder(collector))
    }
}
