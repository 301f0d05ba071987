/*
 * Turns each follow-role page response into a List of CollectionRole in the order of the page's
 * uuids. Roles are looked up by uuid, a later role replaces an earlier one with the same uuid, and
 * uuids without a matching role are dropped.
 */
package com.velvoto.crucio.ui.profile.detail.self

import kotlinx.coroutines.flow.FlowCollector
import unnamed.FollowRolePageResponse as FollowRolesResponse
import unnamed.CollectionRole

internal class SelfRepositoryFetchFollowRolesCollector(private val collector: FlowCollector<List<CollectionRole>>) :
    FlowCollector<FollowRolesResponse> {
    override suspend fun emit(value: FollowRolesResponse) {
        val rolesMap = mutableMapOf<String, CollectionRole>()
        value.roles.forEach {
            rolesMap[it.uuid] = it
        }

        val collectionRoles = value.page.uuids.mapNotNull {
            rolesMap[it]
        }

        collector.emit(collectionRoles)
    }
}
