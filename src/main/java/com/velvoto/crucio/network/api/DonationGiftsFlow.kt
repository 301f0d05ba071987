/*
 * Presents a flow of raw responses as a flow of gift lists, collecting the upstream once per
 * collect call through DonationGiftsCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import app.donation.DonationGift

class DonationGiftsFlow(private val downstream: Flow<Response>) : Flow<List<DonationGift>> {
    override suspend fun collect(collector: FlowCollector<List<DonationGift>>) =
        downstream.collect(DonationGiftsCollector(collector))
}
