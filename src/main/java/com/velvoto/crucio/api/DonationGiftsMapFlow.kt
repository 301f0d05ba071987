/*
 * Maps each upstream HTTP response through a DonationGiftsCollector, which decides what reaches
 * the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DonationGiftsMapFlow(private val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(DonationGiftsCollector(collector))
    }
}
