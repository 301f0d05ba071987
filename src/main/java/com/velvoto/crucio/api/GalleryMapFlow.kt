/*
 * Collecting this flow collects upstream through a GalleryMapCollector, yielding one decoded value
 * per Response or an exception.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 将上游的 Response 解码并解析出 GalleryData 后发给下游
 */
class GalleryMapFlow<T> constructor(
    private val upstream: Flow<Response>,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(GalleryMapCollector(collector))
    }
}
