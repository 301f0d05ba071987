package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ResponseData

/**
 * ProfileApi的 updateNameInfo()
 */
class ProfileApiUpdateNameInfoFlow(private val upstream: Flow<Response>) : Flow<ResponseData> {
    /**
     * Each collect wraps the collector, so every upstream response is parsed before reaching it.
     */
    override suspend fun collect(collector: FlowCollector<ResponseData>) {
        upstream.collect(ProfileApiUpdateNameInfoCollector(collector))
    }
}
