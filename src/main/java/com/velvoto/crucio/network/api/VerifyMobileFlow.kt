/*
 * Adapts a response flow into a Flow of VerifyMobileResult; collect wraps the downstream collector
 * in VerifyMobileCollector, so parsing happens once per response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.MobileVerifyData as VerifyMobileResult

class VerifyMobileFlow(private val flow: Flow<Response>) : Flow<VerifyMobileResult> {
    override suspend fun collect(collector: FlowCollector<VerifyMobileResult>) {
        flow.collect(VerifyMobileCollector(collector))
    }
}
