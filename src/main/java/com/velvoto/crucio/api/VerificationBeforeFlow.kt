/*
 * Each collect wraps the caller's collector in a VerificationBeforeCollector and collects the
 * upstream Response flow through it.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.VerificationBeforeData

internal class VerificationBeforeFlow(private val flow: Flow<Response>) : Flow<VerificationBeforeData> {
    override suspend fun collect(collector: FlowCollector<VerificationBeforeData>) {
        flow.collect(VerificationBeforeCollector(collector))
    }
}
