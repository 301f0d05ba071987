package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps an upstream flow so each value is passed through AiCharacterLikesFlowCollector before
 * reaching the caller's collector.
 */
class FetchAiCharacterLikesFlow(private val flow: Flow<unnamed.InvitePageResult>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(AiCharacterLikesFlowCollector(collector))
    }
}
