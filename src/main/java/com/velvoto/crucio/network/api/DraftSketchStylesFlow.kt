/*
 * Exposes a response flow as a flow of style lists; nothing runs until collect, which collects the
 * source again through DraftSketchStylesCollector each time.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiSketchStyleBean as SketchStyle

class DraftSketchStylesFlow(private val source: Flow<Response>) : Flow<List<SketchStyle>> {
    override suspend fun collect(collector: FlowCollector<List<SketchStyle>>) {
        source.collect(DraftSketchStylesCollector(collector))
    }
}
