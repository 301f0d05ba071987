/*
 * Cold Boolean flow: each collect starts the wrapped Response flow and decodes every Response
 * through a fresh collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CollectionApiHasNewDiscussionFlow(
    private val flow: Flow<Response>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(CollectionApiHasNewDiscussionCollector(collector))
    }
}
