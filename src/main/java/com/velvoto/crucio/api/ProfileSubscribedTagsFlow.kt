/*
 * Wraps a response flow so each collection routes every upstream Response through
 * ProfileSubscribedTagsCollector, which decodes it and emits the parsed page or throws.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response

import unnamed.FollowTagPageResponse as ProfileSubscribedTagsResponse

class ProfileSubscribedTagsFlow(private val flow: Flow<Response>) : Flow<ProfileSubscribedTagsResponse?> {
    override suspend fun collect(collector: FlowCollector<ProfileSubscribedTagsResponse?>) {
        flow.collect(ProfileSubscribedTagsCollector(collector))
    }
}
