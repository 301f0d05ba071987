/*
 * Pulls the reading_orientation string out of each response's data payload and emits it
 * downstream.
 */
package com.velvoto.crucio.network.api

import lc.ResponseParser
import com.alibaba.fastjson.JSON
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ReadingOrientationFlowCollector(private val collector: FlowCollector<String>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        val result = ResponseParser.parseData(response, String::class.java)
        // A missing or null key ends emit early, so {"reading_orientation":"x"} yields "x" while
        // {} yields nothing.
        val orientation = JSON.parseObject(result).getString("reading_orientation") ?: return
        collector.emit(orientation)
    }
}
