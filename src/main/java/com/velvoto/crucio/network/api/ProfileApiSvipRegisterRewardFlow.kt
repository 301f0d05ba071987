/*
 * Passes each HTTP response from the wrapped flow through the shared parser's check, given the
 * Void class.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lc.ResponseParser
import okhttp3.Response

class ProfileApiSvipRegisterRewardFlow(private val flow: Flow<Response>): Flow<Unit> by (flow.map {
    ResponseParser.parser.check(it, Void::class.java)
})
