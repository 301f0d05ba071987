/*
 * Always throws IllegalStateException; the Nothing return type marks that it never returns.
 */
package com.velvoto.crucio.ui.role.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleCard

internal suspend fun FlowCollector<List<RoleCard>>.fetchRoleCardsMissingId(): Nothing {
    throw IllegalStateException("id 缺失")
}
