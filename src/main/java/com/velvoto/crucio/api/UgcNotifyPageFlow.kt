/*
 * Exposes a raw response flow as UgcNotifyPageResponse values by collecting it through an
 * ApiDataCollector around the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UgcNotifyPageFlow(private val source: Flow<Response>) : Flow<UgcNotifyPageResponse> {
    override suspend fun collect(collector: FlowCollector<UgcNotifyPageResponse>) {
        source.collect(ApiDataCollector(collector))
    }
}
