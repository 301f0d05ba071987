/*
 * Wraps a response flow as a Flow of Unit. Each collect call creates a fresh CardGivingCollector
 * around the caller's collector and collects the upstream through it.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CardGivingFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(CardGivingCollector(collector))
    }
}
