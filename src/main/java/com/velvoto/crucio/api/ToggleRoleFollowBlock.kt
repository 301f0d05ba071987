/*
 * Declares a collector extension that unconditionally throws NullPointerException and never emits
 * anything.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleFollowResult

suspend fun FlowCollector<RoleFollowResult>.toggleRoleFollowBlock() {
    throw NullPointerException("uuid null!")

}
