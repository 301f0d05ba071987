/*
 * Maps each followed-role page response to the roles listed on its page, keeping page order.
 */
package com.velvoto.crucio.feature.profile.detail.self

import kotlinx.coroutines.flow.FlowCollector
import unnamed.FollowRolePageResponse as FollowRoleResponse
import unnamed.RoleBean as FollowRole

class FollowRolesMapCollector(private val collector: FlowCollector<List<FollowRole>>) : FlowCollector<FollowRoleResponse> {
    override suspend fun emit(value: FollowRoleResponse) {
        // Ids without a matching role are dropped, and if two roles share a uuid, associateBy
        // keeps the last one.
        val roleMap = value.roles.associateBy { it.uuid }
        val uuids = value.page.list
        val list = uuids.mapNotNull { roleMap[it] }
        collector.emit(list)
    }
}
