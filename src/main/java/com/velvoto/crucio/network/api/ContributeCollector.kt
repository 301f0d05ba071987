/*
 * Parses each raw HTTP response as a UgcCollectionContribute and passes it downstream, so every
 * response becomes exactly one emission.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.UgcCollectionContribute
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Created by ContributeFlow around the collector of each collect call.
 */
internal class ContributeCollector(private val collector: FlowCollector<UgcCollectionContribute?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result: UgcCollectionContribute = ResponseParser.parse(value, UgcCollectionContribute::class.java)
        collector.emit(result)
    }
}
