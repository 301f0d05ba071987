/*
 * Presents a response flow as a Flow of Entrance; nothing is parsed until collect runs, and each
 * collection collects the upstream again.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.UserEntranceResponse as Entrance

class UserEntrancesFlow(private val flow: Flow<Response>) : Flow<Entrance> {
    override suspend fun collect(collector: FlowCollector<Entrance>) {
        flow.collect(UserEntrancesCollector(collector))
    }
}
