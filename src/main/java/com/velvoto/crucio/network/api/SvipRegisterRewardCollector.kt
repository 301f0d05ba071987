/*
 * Checks each HTTP response with ResponseParser.parseResult and then emits Unit; a throwing parse
 * emits nothing.
 */
package com.velvoto.crucio.network.api

import lc.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class SvipRegisterRewardCollector(
    private val collector: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Void is passed here, where the settings collectors pass Unit.
        ResponseParser.parseResult(value, java.lang.Void::class.java)
        collector.emit(Unit)
    }
}
