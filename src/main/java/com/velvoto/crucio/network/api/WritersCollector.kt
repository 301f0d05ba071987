/*
 * Reads writer data straight out of each response with lc.ResponseParser.parseData and forwards it
 * unchanged. Unlike the comment collectors, it uses a different parser and has no converter step.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.WriterData as CollectionUsers

/**
 * 从 okhttp3.Response 中解析 Writers 数据
 */
internal class WritersCollector(private val collector: FlowCollector<CollectionUsers>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val collectionUsers: CollectionUsers = ResponseParser.parseData(value, CollectionUsers::class.java)
        collector.emit(collectionUsers)
    }
}
