/*
 * For each story-background response, runs ResponseParser.check and emits Unit once it returns,
 * discarding any parsed body.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lc.ResponseParser
import okhttp3.Response

internal fun updateStoryBackgroundImageFlow(source: Flow<Response>): Flow<Unit> = source.map {
    ResponseParser.check(it, Unit::class.java)
    Unit
}
