/*
 * Reduces each Response to one Boolean. The wrapper's data string is parsed as a JSON object, and
 * its personalize_recommendation flag is emitted downstream.
 */
package com.velvoto.crucio.network.api

import com.alibaba.fastjson.JSON
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class PersonalizeRecommendationFlow(private val flow: Flow<Response>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(MappingCollector(collector))
    }

    private class MappingCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Response> {
        override suspend fun emit(value: Response) {
            val response = ResponseParser.parseWrapper(value, String::class.java).data
            // A missing key reads as false: for example, data {"personalize_recommendation":true}
            // emits true, while {} emits false.
            val personalize = JSON.parseObject(response).getBooleanValue("personalize_recommendation")
            collector.emit(personalize)
        }
    }
}
