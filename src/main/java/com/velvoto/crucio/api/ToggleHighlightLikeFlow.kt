/*
 * Exposes a response flow as an ActionCallback flow by collecting the source through a
 * HighlightLikeCollector built with the enabled flag.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ActionCallback3 as ActionCallback

class ToggleHighlightLikeFlow(
    @JvmField val source: Flow<Response>,
    @JvmField val enabled: Boolean
) : Flow<ActionCallback> {
    override suspend fun collect(collector: FlowCollector<ActionCallback>) {
        source.collect(HighlightLikeCollector(collector, enabled))
    }
}
