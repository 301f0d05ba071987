package com.velvoto.crucio.feature.role.detail.tag

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CollectionRoleTag
import unnamed.RoleBean
import unnamed.RolePostTagResponse
import unnamed.RoleTagComposite
import unnamed.User

// Turns a post-tag response into the composed tag paired with its success tip.
class RoleTagPageMapper(val downstream: FlowCollector<Pair<RoleTagComposite?, SuccessTipBean?>>) : FlowCollector<RolePostTagResponse> {
    override suspend fun emit(value: RolePostTagResponse) {
        // Lookup maps are keyed by uuid; associateBy keeps the last entry when two share a uuid,
        // so duplicates in the response collapse silently.
        val roleMap: Map<String, RoleBean> = value.roles.associateBy { it.uuid }
        val tagMap: Map<String, CollectionRoleTag> = value.roleTags.associateBy { it.uuid }
        val userMap: Map<String, User> = value.users.associateBy { it.uuid }
        // Yields null when the composite cannot be built, and that null is still emitted alongside
        // the tip.
        val latestComposite: RoleTagComposite? = RoleTagComposite.composeFromMaps(value.newRoleTagUuid, tagMap, userMap, roleMap)
        downstream.emit(latestComposite to value.successTipBean)
    }
}
