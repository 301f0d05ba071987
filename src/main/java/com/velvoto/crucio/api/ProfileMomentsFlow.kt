/*
 * Exposes a flow of HTTP responses as a `Flow<MomentList?>` by passing each one to
 * `ProfileMomentsCollector`, which wraps the caller's collector.
 */
package com.velvoto.crucio.api

import unnamed.MomentList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ProfileMomentsFlow(
    private val source: Flow<Response>,
) : Flow<MomentList?> {

    override suspend fun collect(collector: FlowCollector<MomentList?>) {
        source.collect(ProfileMomentsCollector(collector))
    }
}
