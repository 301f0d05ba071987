package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each DonationGiftsResponse to a PayGiftsResponse through PayGiftsResponseCollector, keeping
 * the source order.
 */
class DonationGiftsMapFlow2(
    private val source: Flow<DonationGiftsResponse>
) : Flow<PayGiftsResponse> {
    override suspend fun collect(collector: FlowCollector<PayGiftsResponse>) {
        source.collect(PayGiftsResponseCollector(collector))
    }
}
