package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.UserEntranceResponse

/** A user's profile entrances, decoded by [UserEntrancesCollector]. */
class UserEntrancesByUidFlow(private val source: Flow<Response>) : Flow<UserEntranceResponse> {
    override suspend fun collect(collector: FlowCollector<UserEntranceResponse>) {
        source.collect(UserEntrancesCollector(collector))
    }
}
