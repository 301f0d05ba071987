/*
 * Parses each HTTP response into a UgcBundle and forwards it to the wrapped collector, one bundle
 * per response.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.UgcBundle
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UgcCollectionPageCollector(
    private val collector: FlowCollector<UgcBundle>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // If parsing throws, the bundle is never emitted downstream.
        val ugcBundle = ResponseParser.parse(value, UgcBundle::class.java)
        collector.emit(ugcBundle)
    }
}
