/*
 * Parses each raw response into a MobileVerifyData, aliased VerifyMobileResult, and emits it
 * downstream; an exception thrown while parsing ends the collection.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.MobileVerifyData as VerifyMobileResult

class VerifyMobileCollector(private val collector: FlowCollector<VerifyMobileResult>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val result = ResponseParser.Companion.parse(value, VerifyMobileResult::class.java)
        collector.emit(result)
    }
}
