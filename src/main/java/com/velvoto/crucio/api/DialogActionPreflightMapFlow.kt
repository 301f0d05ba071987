/*
 * Wraps a Flow of Responses as a Flow of DialogActionPreflightData; each collect hands the
 * downstream collector to DialogActionPreflightMapCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.DialogActionPreflightData

class DialogActionPreflightMapFlow(private val flow: Flow<Response>) : Flow<DialogActionPreflightData> {
    override suspend fun collect(collector: FlowCollector<DialogActionPreflightData>) {
        flow.collect(DialogActionPreflightMapCollector(collector))
    }
}
