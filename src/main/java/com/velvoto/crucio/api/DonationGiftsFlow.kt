/*
 * Wraps a response flow so that collecting it collects the source through a DonationGiftsCollector
 * built around the caller's collector, and nothing runs until collected.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.RoleDonationGift

class DonationGiftsFlow(private val source: Flow<Response>) : Flow<List<RoleDonationGift>> {
    override suspend fun collect(collector: FlowCollector<List<RoleDonationGift>>) {
        source.collect(DonationGiftsCollector(collector))
    }
}
