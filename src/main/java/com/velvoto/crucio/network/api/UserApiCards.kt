package com.velvoto.crucio.network.api

import unnamed.RoleDetailCardResponse
import lc.ResponseParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import okhttp3.Response

/**
 * Parses each upstream response's data into one RoleDetailCardResponse when collected.
 */
internal fun Flow<Response>.parseCards(): Flow<RoleDetailCardResponse> = map {
    ResponseParser.parseData(it, RoleDetailCardResponse::class.java)
}
