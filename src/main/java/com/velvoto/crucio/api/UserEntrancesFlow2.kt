/*
 * Adapts a response flow into a UserEntranceBean flow: each collect runs the source through a
 * UserEntrancesCollector that wraps the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UserEntrancesFlow2(private val source: Flow<Response>): Flow<UserEntranceBean> {
    override suspend fun collect(collector: FlowCollector<UserEntranceBean>) {
        val collectOfUserEntrance = UserEntrancesCollector(collector)
        source.collect(collectOfUserEntrance)
    }
}
