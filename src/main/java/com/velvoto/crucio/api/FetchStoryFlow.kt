package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.InteractiveData

/**
 * Every element of source is decoded by mapInteractiveData (InteractiveMapFlow) before reaching the
 * given collector.
 */
class FetchStoryFlow(private val source: Flow<Response>) : Flow<InteractiveData> {

    override suspend fun collect(collector: FlowCollector<InteractiveData>) {
        source.mapInteractiveData().collect(collector)
    }
}
