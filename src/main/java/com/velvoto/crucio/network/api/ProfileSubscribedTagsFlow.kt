/*
 * Presents a Response flow as a flow of SubscribedTagList values, with
 * ProfileSubscribedTagsFlowCollector doing the parsing.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.FollowTagPageResponse as SubscribedTagList

class ProfileSubscribedTagsFlow(private val flow: Flow<Response>) : Flow<SubscribedTagList> {

    override suspend fun collect(collector: FlowCollector<SubscribedTagList>) {
        // Nothing is parsed until collect is called, and each call wraps its own collector.
        flow.collect(ProfileSubscribedTagsFlowCollector(collector))
    }
}
