package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each profile balance response to a UserBalance through ProfileBalanceResponseCollector,
 * keeping the source order.
 */
class ProfileBalanceMapFlow(
    private val source: Flow<okhttp3.Response>
) : Flow<UserBalance> {
    override suspend fun collect(collector: FlowCollector<UserBalance>) {
        source.collect(ProfileBalanceResponseCollector(collector))
    }
}
