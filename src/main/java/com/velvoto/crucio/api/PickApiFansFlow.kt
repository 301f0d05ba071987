/*
 * Adapts a flow of responses into a flow of UserFan by routing each response through
 * PickApiFansCollector during collection.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.UserFan

class PickApiFansFlow(private val flow: Flow<Response>) : Flow<UserFan> {
    override suspend fun collect(collector: FlowCollector<UserFan>) {
        flow.collect(PickApiFansCollector(collector))
    }
}
