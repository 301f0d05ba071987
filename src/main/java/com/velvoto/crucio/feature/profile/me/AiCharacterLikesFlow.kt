/*
 * Turns each page result from the source into a list of character and author pairs, collecting the
 * source through AiCharacterLikesFlowCollector.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import unnamed.AiCharacterComposite
import unnamed.InvitePageResult

class AiCharacterLikesFlow(private val source: Flow<InvitePageResult>) : Flow<List<AiCharacterComposite>> {
    override suspend fun collect(collector: FlowCollector<List<AiCharacterComposite>>) {
        source.collect(
            AiCharacterLikesFlowCollector(collector)
        )
    }
}
