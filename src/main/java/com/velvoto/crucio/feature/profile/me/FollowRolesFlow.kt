/*
 * Exposes an upstream flow of follow-role pages as a flow of role lists, resolved per page by
 * FollowRolesCollector.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.FollowRolePageResponse
import unnamed.RoleBean

class FollowRolesFlow(
    private val upstream: Flow<FollowRolePageResponse>,
) : Flow<List<RoleBean>> {
    override suspend fun collect(collector: FlowCollector<List<RoleBean>>) {
        upstream.collect(FollowRolesCollector(collector))
    }
}
