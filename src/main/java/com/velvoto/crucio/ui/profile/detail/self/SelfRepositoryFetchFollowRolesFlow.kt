/*
 * Wraps a Flow of follow-role page responses so each collection emits, for every response, the
 * page's CollectionRole list built by SelfRepositoryFetchFollowRolesCollector.
 */
package com.velvoto.crucio.ui.profile.detail.self

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.FollowRolePageResponse as FollowRolesResponse
import unnamed.CollectionRole

internal class SelfRepositoryFetchFollowRolesFlow(
    private val flow: Flow<FollowRolesResponse>
) : Flow<List<CollectionRole>> {
    override suspend fun collect(collector: FlowCollector<List<CollectionRole>>) {
        flow.collect(SelfRepositoryFetchFollowRolesCollector(collector))
    }
}
