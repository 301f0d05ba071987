/*
 * Collects each post-tag response, indexes its roles, tags and users by uuid, composes the newly
 * posted tag from those maps and forwards it with the response's success tip downstream.
 */
package com.velvoto.crucio.feature.role.detail.tag

import kotlinx.coroutines.flow.FlowCollector
import unnamed.BoostSuccessTipBean
import unnamed.CollectionRoleTag
import unnamed.RoleBean
import unnamed.RolePostTagResponse
import unnamed.RoleTagComposite
import unnamed.User

// Turns a post-tag response into the composed tag paired with its success tip.
class RoleTagPageMapper(val downstream: FlowCollector<Pair<RoleTagComposite?, BoostSuccessTipBean?>>) : FlowCollector<RolePostTagResponse> {
    override suspend fun emit(value: RolePostTagResponse) {
        // With associateByTo, a repeated uuid keeps the last entry, and LinkedHashMap keeps the
        // response's order.
        val roleMap: LinkedHashMap<String, RoleBean> = value.roles.associateByTo(LinkedHashMap()) { it.uuid }
        val tagMap: LinkedHashMap<String, CollectionRoleTag> = value.roleTags.associateByTo(LinkedHashMap()) { it.uuid }
        val userMap: LinkedHashMap<String, User> = value.users.associateByTo(LinkedHashMap()) { it.uuid }
        val latestComposite: RoleTagComposite? = RoleTagComposite.composeFromMaps(value.newRoleTagUuid, tagMap, userMap, roleMap)
        // The composite is nullable and is emitted either way, so collectors must handle a null
        // tag alongside a possibly null tip.
        downstream.emit(latestComposite to value.successTipBean)
    }
}
