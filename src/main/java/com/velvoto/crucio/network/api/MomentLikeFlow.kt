/*
 * Each collect re-collects the wrapped Response flow and decodes every response into a LikeBean
 * through MomentLikeCollector.
 */
package com.velvoto.crucio.network.api

import unnamed.LikeBean as LikeResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MomentLikeFlow(private val flow: Flow<Response>) : Flow<LikeResult> {

    override suspend fun collect(collector: FlowCollector<LikeResult>) {
        flow.collect(MomentLikeCollector(collector))
    }
}
