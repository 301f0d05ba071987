/*
 * Parses each raw OkHttp response into ChoicePermission with ResponseParser.parse and emits it, so
 * downstream sees one parsed value per response, in upstream order.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.ChoicePermission
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UgcApiCollectionAllowChoiceCollector(
    private val collector: FlowCollector<ChoicePermission>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parse(value, ChoicePermission::class.java))
    }
}
