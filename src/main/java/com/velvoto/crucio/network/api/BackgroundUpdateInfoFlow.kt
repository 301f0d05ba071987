/*
 * Wraps a Response flow so that collecting it yields one Unit per response, through
 * BackgroundUpdateInfoCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class BackgroundUpdateInfoFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Each call to collect starts a fresh collection of the wrapped flow.
        flow.collect(BackgroundUpdateInfoCollector(collector))
    }
}
