package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold wrapper: every collect re-collects upstream through VerificationDetailCollector.
 */
class VerificationDetailFlow(
    val upstream: Flow<okhttp3.Response>
): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(VerificationDetailCollector(collector))
    }
}
