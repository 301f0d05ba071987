package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UserCollectionFansFlow<T>(
    private val source: Flow<Response>
) : Flow<T> {
    /**
     * Every response from the source goes through ResponseDecodeCollector before it reaches the
     * collector.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(ResponseDecodeCollector(collector))
    }
}
