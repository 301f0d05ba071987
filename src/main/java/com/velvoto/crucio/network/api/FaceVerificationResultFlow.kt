/*
 * Turns a response flow into a Unit flow by collecting upstream through
 * FaceVerificationResultCollector, giving one Unit per response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class FaceVerificationResultFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(FaceVerificationResultCollector<Unit>(collector))
    }
}
