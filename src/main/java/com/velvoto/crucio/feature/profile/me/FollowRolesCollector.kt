/*
 * Maps each follow-role page to the roles named by its uuid list, in that order, and emits one
 * list per page.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.FlowCollector
import unnamed.FollowRolePageResponse
import unnamed.RoleBean

internal class FollowRolesCollector(
    private val downstream: FlowCollector<List<RoleBean>>,
) : FlowCollector<FollowRolePageResponse> {
    override suspend fun emit(value: FollowRolePageResponse) {
        val rolesByUuid = value.roles.associateBy { it.uuid }
        // Uuids without a matching role are skipped silently.
        val realData = value.page.uuids
            .mapNotNull { uuid ->
                rolesByUuid[uuid]
            }
        downstream.emit(realData)
    }
}
