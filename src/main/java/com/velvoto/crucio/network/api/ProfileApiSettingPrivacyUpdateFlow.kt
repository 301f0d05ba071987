/*
 * Emits Unit for each HTTP response of the wrapped flow once the shared parser checks it.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lc.ResponseParser
import okhttp3.Response

class ProfileApiSettingPrivacyUpdateFlow(private val flow: Flow<Response>) : Flow<Unit> by (flow.map {
    ResponseParser.parser.check(it, Unit::class.java)
})
