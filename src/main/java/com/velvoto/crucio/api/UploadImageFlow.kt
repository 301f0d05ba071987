/*
 * Wraps a flow of responses so that collecting it yields upload results, with each response
 * decoded through UploadImageCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UploadImageFlow(private val source: Flow<Response>) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(UploadImageCollector(collector))
    }
}
