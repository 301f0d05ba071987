/*
 * Adapts a flow of search responses into relation pages; each collect call starts a new upstream
 * collection routed through RelationSearchPageCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import relation.RelationPage as UserListItem

class RelationSearchPageFlow(private val flow: Flow<Response>) : Flow<UserListItem?> {
    override suspend fun collect(collector: FlowCollector<UserListItem?>) {
        flow.collect(RelationSearchPageCollector(collector))
    }
}
