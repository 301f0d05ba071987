/*
 * Wraps a Unit collector so each HTTP response goes through ResponseParser.parseResult first; if
 * that throws, no Unit is emitted.
 */
package com.velvoto.crucio.network.api

import lc.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class SettingGreenModeUpdateCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.parseResult(value, Unit::class.java)
        collector.emit(Unit)
    }
}
