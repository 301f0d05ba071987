/*
 * Exposes a response flow as LikeBean values: collecting it runs the source through a
 * MomentLikeResponseCollector wrapping the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.LikeBean

class MomentLikeFlow(
    private val source: Flow<Response>,
) : Flow<LikeBean> {
    override suspend fun collect(collector: FlowCollector<LikeBean>) {
        source.collect(MomentLikeResponseCollector(collector))
    }
}
