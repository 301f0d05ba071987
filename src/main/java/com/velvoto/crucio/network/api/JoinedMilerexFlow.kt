/*
 * Maps each response through ResponseParser.parseResult with Void as the type, then discards its
 * result and emits Unit.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lc.ResponseParser
import okhttp3.Response

fun Flow<Response>.joinedMilerex(): Flow<Unit> {
    return map {
        ResponseParser.parseResult(it, Void::class.java)

        return@map
    }
}
