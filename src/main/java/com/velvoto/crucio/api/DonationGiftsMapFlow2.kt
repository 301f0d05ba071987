/*
 * Turns a flow of HTTP responses into DonationGiftsBean values by re-collecting the source through
 * PayGiftsResponseCollector whenever collected.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.DonationGiftsBean

class DonationGiftsMapFlow2(
    private val source: Flow<Response>
) : Flow<DonationGiftsBean> {
    override suspend fun collect(collector: FlowCollector<DonationGiftsBean>) {
        source.collect(PayGiftsResponseCollector(collector))
    }
}
