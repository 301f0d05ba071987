package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser

class DeleteCharacterSketchCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The parsed result is discarded; only Unit is emitted
        ResponseParser.parseEmpty(value, Unit::class.java)

        // Emitted only after parseEmpty returns, so a parse exception stops the flow before any
        // Unit.
        collector.emit(Unit)
    }
}
