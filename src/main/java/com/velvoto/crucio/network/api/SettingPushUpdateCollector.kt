/*
 * Passes every HTTP response to ResponseParser.parseResult and only then emits Unit, so a throwing
 * parse reaches the caller instead.
 */
package com.velvoto.crucio.network.api

import lc.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class SettingPushUpdateCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.parseResult(value, Unit::class.java)
        collector.emit(Unit)
    }
}
