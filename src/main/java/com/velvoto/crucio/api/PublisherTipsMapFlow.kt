/*
 * Each collection wraps the collector in a PublisherTipsMapCollector, so every upstream Response
 * yields one PublisherTipsData or an exception.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class PublisherTipsMapFlow<T> constructor(
    private val upstream: Flow<Response>,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(PublisherTipsMapCollector(collector))
    }
}
