/*
 * Presents a response flow as Flow<Unit>, collecting the source anew for each collector through
 * UnitResponseCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class RegisterVivoFlow(val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(UnitResponseCollector(collector))
    }
}
