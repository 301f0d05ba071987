/*
 * Exposes a followed-role response flow as a flow of role lists, mapping each response through
 * FollowRolesMapCollector; nothing runs until the flow is collected.
 */
package com.velvoto.crucio.feature.profile.detail.self

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.FollowRolePageResponse as FollowRoleResponse
import unnamed.RoleBean as FollowRole

class FollowRolesMapFlow(private val flow: Flow<FollowRoleResponse>) : Flow<List<FollowRole>> {
    override suspend fun collect(collector: FlowCollector<List<FollowRole>>) {
        flow.collect(FollowRolesMapCollector(collector))
    }
}
