/*
 * Maps an upstream Response flow to certify ids, running every response through
 * FaceVerifyPreflightByCardCollector on each collect.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response

internal class FaceVerifyPreflightByCardFlow(
    private val flow: Flow<Response>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(FaceVerifyPreflightByCardCollector(collector))
    }
}
