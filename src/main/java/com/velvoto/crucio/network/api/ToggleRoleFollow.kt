/*
 * Adds a Flow operator that turns each emitted HTTP Response into a RoleFollow through
 * ResponseParser.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lc.ResponseParser
import okhttp3.Response
import unnamed.RoleFollow

fun Flow<Response>.toggleRoleFollow(): Flow<RoleFollow> {
    return map {
        return@map ResponseParser.parse(it, RoleFollow::class.java)
    }
}
