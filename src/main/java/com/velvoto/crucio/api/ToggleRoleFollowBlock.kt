package com.velvoto.crucio.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleFollowResponse

/**
 * Always throws before emitting, so any flow calling this fails at once.
 */
suspend fun FlowCollector<RoleFollowResponse>.toggleRoleFollowBlock() {
    throw NullPointerException("uuid null!")

}
