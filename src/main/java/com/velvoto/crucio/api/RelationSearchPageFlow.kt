/*
 * Collects upstream responses through ResponseDecodingCollector8, yielding a flow of nullable
 * BlackListResult values, and nothing runs until collect is called.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.BlackListResult

class RelationSearchPageFlow(private val upstream: Flow<Response>) : Flow<BlackListResult?> {
    override suspend fun collect(collector: FlowCollector<BlackListResult?>) {
        upstream.collect(ResponseDecodingCollector8(collector))
    }
}
