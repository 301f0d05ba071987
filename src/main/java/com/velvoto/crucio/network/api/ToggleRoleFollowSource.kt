/*
 * Returns a flow that emits nothing and fails when it is collected.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import unnamed.RoleFollow

fun toggleRoleFollowSource(): Flow<RoleFollow> {
    return flow<RoleFollow> {
        // The exception is raised at collection time, not when this function is called.
        throw NullPointerException("uuid null!")
    }
}
