/*
 * Adapts a flow of HTTP responses into lists of character beans by collecting upstream through
 * PreflightResponseCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.UgcCharacterBean

class PreflightMappingFlow(@JvmField val upstream: Flow<Response>) : Flow<List<UgcCharacterBean>> {
    override suspend fun collect(collector: FlowCollector<List<UgcCharacterBean>>) {
        // Nothing upstream runs until this is collected.
        upstream.collect(PreflightResponseCollector(collector))
    }
}
