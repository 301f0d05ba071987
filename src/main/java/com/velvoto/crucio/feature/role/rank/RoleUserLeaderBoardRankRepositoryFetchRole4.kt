package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Role

// Flow body used when the role id is missing: fails immediately.
internal suspend fun FlowCollector<Role>.fetchRoleFallback() {
    // Throwing here fails the collecting flow before any Role is emitted.
    throw IllegalStateException("id 缺失")
}
