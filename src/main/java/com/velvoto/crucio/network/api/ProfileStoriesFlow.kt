/*
 * Presents a response flow as a flow of story pages; nothing is fetched until collect wraps the
 * downstream collector in ProfileStoriesCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.StoryStickyPageResponse as ProfileStoryList

class ProfileStoriesFlow(
    private val flow: Flow<Response>
) : Flow<ProfileStoryList> {
    override suspend fun collect(collector: FlowCollector<ProfileStoryList>) {
        flow.collect(ProfileStoriesCollector(collector))
    }
}
