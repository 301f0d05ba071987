/*
 * Runs verify on each response and only then emits Unit, so a throwing check produces no signal.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class SkinUnlikeCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.parser.verify(value, Unit::class.java)
        collector.emit(Unit)
    }
}
