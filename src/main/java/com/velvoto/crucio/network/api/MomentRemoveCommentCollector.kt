/*
 * Passes Unit downstream for each response after ResponseParser.parseNullable has read it as Void;
 * the parsed value itself is discarded.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class MomentRemoveCommentCollector(
    private val collector: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.parseNullable(value, Void::class.java)
        collector.emit(Unit)
    }
}
