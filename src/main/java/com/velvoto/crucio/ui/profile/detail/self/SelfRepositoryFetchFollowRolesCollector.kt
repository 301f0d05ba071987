package com.velvoto.crucio.ui.profile.detail.self

import kotlinx.coroutines.flow.FlowCollector
import s9.FollowRolesResponse
import unnamed.CollectionRole

internal class SelfRepositoryFetchFollowRolesCollector(private val collector: FlowCollector<List<CollectionRole>>) :
    FlowCollector<FollowRolesResponse> {
    override suspend fun emit(value: FollowRolesResponse) {
        val rolesMap = mutableMapOf<String, CollectionRole>()
        value.roles.forEach {
            rolesMap[it.id] = it
        }

        // Order follows pageInfo ids; ids without a matching role are skipped, and a repeated id
        // yields the role twice.
        val collectionRoles = value.pageInfo.ids.mapNotNull {
            rolesMap[it]
        }

        collector.emit(collectionRoles)
    }
}
