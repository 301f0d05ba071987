/*
 * Feeds raw okhttp responses through ResponseParser and emits each resulting StoryDialogResponse
 * to the downstream collector.
 */
package com.velvoto.crucio.network.api

import lc.ResponseParser
import unnamed.StoryDialogResponse
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryApiDialogsMapCollector(private val collector: FlowCollector<StoryDialogResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val data = ResponseParser.parseData(value, StoryDialogResponse::class.java)
        // Any exception thrown while parsing propagates out of emit to the upstream collect.
        collector.emit(data)
    }
}
