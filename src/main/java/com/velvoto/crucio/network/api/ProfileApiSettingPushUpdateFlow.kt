/*
 * Checks each HTTP response from the wrapped flow with the shared parser and emits Unit for it.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lc.ResponseParser
import okhttp3.Response

class ProfileApiSettingPushUpdateFlow(private val flow: Flow<Response>): Flow<Unit> by (flow.map {
    ResponseParser.parser.check(it, Unit::class.java)
})
