/*
 * Parses each HTTP response into a Collection2PageResponse, imported here under the
 * CollectionsResponse alias, and forwards it unchanged to the wrapped collector.
 */
package com.velvoto.crucio.network.api

import unnamed.Collection2PageResponse as CollectionsResponse
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

/**
 * 获取合集信息响应对象转换
 */
class GetCollectionsMapCollector(private val collector: FlowCollector<CollectionsResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val collections = ResponseParser.parse(value, CollectionsResponse::class.java)
        collector.emit(collections)
    }
}
