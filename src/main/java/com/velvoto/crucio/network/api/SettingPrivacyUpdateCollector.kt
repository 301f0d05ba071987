/*
 * Gates each HTTP response on ResponseParser.parseResult, then signals Unit downstream; a throwing
 * parse stops the signal for that response.
 */
package com.velvoto.crucio.network.api

import lc.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class SettingPrivacyUpdateCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.parseResult(value, Unit::class.java)
        collector.emit(Unit)
    }
}
