/*
 * Turns a response flow into a Flow of Unit whose emissions only signal that each response was
 * parsed.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MomentStickyFlow(private val flow: Flow<Response>) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(MomentStickyCollector(collector))
    }
}
