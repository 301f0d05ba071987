/*
 * Adapts a response flow to a Flow of Entrance by routing each collection through
 * UserEntrancesSecondCollector; values keep the upstream order.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.UserEntranceResponse as Entrance

class UserEntrancesSecondFlow(private val flow: Flow<Response>) : Flow<Entrance> {
    override suspend fun collect(collector: FlowCollector<Entrance>) {
        flow.collect(UserEntrancesSecondCollector(collector))
    }
}
