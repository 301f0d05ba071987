/*
 * Lazily maps a response flow to reading orientation values; each collect call collects the
 * upstream through a new ReadingOrientationCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ReadingOrientationFlow(private val flow: Flow<Response>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(ReadingOrientationCollector(collector))
    }
}
