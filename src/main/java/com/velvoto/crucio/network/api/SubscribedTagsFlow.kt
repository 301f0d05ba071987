/*
 * Presents a response flow as a flow of subscribed tags pages; parsing happens inside the upstream
 * collect, through SubscribedTagsCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.FollowTagPageResponse as SubscribedTags

class SubscribedTagsFlow(
    private val flow: Flow<Response>
) : Flow<SubscribedTags> {
    override suspend fun collect(collector: FlowCollector<SubscribedTags>) {
        flow.collect(SubscribedTagsCollector(collector))
    }
}
