/*
 * Adapts a flow of user page responses into a flow of user lists, passing every upstream page
 * through a UserPageDataCollector on collection.
 */
package com.velvoto.crucio.feature.search.searchresult.searchlist.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SearchUserPageResponse
import unnamed.UserBean
import unnamed.ValueHolder

class UserPageDataFlow(
    private val flow: Flow<SearchUserPageResponse>,
    private val fragment: SearchUserFragment,
) : Flow<ValueHolder<List<UserBean>>> {
    override suspend fun collect(collector: FlowCollector<ValueHolder<List<UserBean>>>) {
        // Each collect call builds its own collector wrapper.
        flow.collect(UserPageDataCollector(collector, fragment))
    }
}
