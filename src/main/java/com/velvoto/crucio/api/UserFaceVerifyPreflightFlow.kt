/*
 * Each collection wraps the String collector in ResponseCertifyCollector and feeds it the source's
 * responses.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UserFaceVerifyPreflightFlow(
    private val source: Flow<Response>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ResponseCertifyCollector(collector))
    }
}
