/*
 * Exposes a response flow as a UserListItem flow: each collect subscribes upstream through a
 * BlackListCollector, which parses every response as it arrives.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import relation.RelationPage as UserListItem

class BlackListFlow(private val flow: Flow<Response>) : Flow<UserListItem> {
    override suspend fun collect(collector: FlowCollector<UserListItem>) {
        flow.collect(BlackListCollector(collector))
    }
}
