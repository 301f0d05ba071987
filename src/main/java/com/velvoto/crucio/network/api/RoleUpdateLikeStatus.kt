/*
 * Adds a Flow operator that turns each emitted HTTP Response into a RoleLikeStatus by handing it
 * to ResponseParser.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lc.ResponseParser
import okhttp3.Response
import unnamed.RoleLikeStatus

fun Flow<Response>.roleUpdateLikeStatus(): Flow<RoleLikeStatus> {
    return map {
        return@map ResponseParser.parse(it, RoleLikeStatus::class.java)
    }
}
