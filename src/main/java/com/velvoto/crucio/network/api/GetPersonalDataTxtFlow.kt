/*
 * Maps each OkHttp response from the source flow one-to-one into parsed text content, emitting
 * results downstream in the order the responses arrive.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser
import app.user.TextContent as PersonalDataResponse

class GetPersonalDataTxtFlow(private val flow: Flow<Response>) : Flow<PersonalDataResponse> {
    override suspend fun collect(collector: FlowCollector<PersonalDataResponse>) {
        flow.collect(object : FlowCollector<Response> {
            override suspend fun emit(value: Response) {
                // Any exception thrown while parsing propagates out of collect, and no further
                // responses are read.
                collector.emit(ResponseParser.parse(value, PersonalDataResponse::class.java))
            }
        })
    }

}
