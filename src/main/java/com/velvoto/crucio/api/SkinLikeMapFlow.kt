package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each raw upstream map is turned into a map of author profiles by SkinLikeResponseCollector
 * before being passed downstream.
 */
class SkinLikeMapFlow(private val upstream: Flow<Map<String, Any?>>) : Flow<Map<String?, SkinLike.AuthorProfile?>> {

    override suspend fun collect(collector: FlowCollector<Map<String?, SkinLike.AuthorProfile?>>) {
        return upstream.collect(SkinLikeResponseCollector(collector))
    }
}
