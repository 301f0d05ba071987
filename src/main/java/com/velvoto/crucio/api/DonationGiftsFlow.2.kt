/*
 * Adapts a flow of HTTP responses into a flow of Any? by collecting the upstream through a
 * DonationGiftsCollector wrapping the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DonationGiftsFlow(private val flow: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(DonationGiftsCollector(collector))
    }
}
