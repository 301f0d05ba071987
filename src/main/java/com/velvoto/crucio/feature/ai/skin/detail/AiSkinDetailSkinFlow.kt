/*
 * Adapts a Flow of AiSkinResponse into a Flow of Unit by wrapping each collector in an
 * AiSkinDetailSkinCollector, which stores every response in the shared repository before emitting.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiSkinResponse
import com.velvoto.crucio.ui.ai.skin.detail.AiSkinDetailRepository

class AiSkinDetailSkinFlow(
    private val flow: Flow<AiSkinResponse>,
    private val repository: AiSkinDetailRepository
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        val skinCollector = AiSkinDetailSkinCollector(collector, repository)
        flow.collect(skinCollector)
    }
}
