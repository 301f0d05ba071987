/*
 * Parses each response's result, drops the parsed value and emits Unit once per response.
 */
package com.velvoto.crucio.network.api

import lc.ResponseParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import okhttp3.Response

internal fun Flow<Response>.parseClearReadLogs(): Flow<Unit> = map {
    ResponseParser.parseResult(it, Unit::class.java)
    Unit
}
