/*
 * Wraps an upstream Flow of AiChatsResponse so that each collection turns every response into a
 * List of AiChat through a new SelfRepositoryFetchAiChatsCollector.
 */
package com.velvoto.crucio.ui.profile.detail.self

import k8.AiChatsResponse
import l8.AiChat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SelfRepositoryFetchAiChatsFlow(
    private val flow: Flow<AiChatsResponse>
) : Flow<List<AiChat>> {
    override suspend fun collect(collector: FlowCollector<List<AiChat>>) {
        flow.collect(SelfRepositoryFetchAiChatsCollector(collector))
    }
}
