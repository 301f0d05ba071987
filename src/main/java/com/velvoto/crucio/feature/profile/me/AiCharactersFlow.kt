/*
 * Wraps an upstream flow of page results so that each collect call passes through a fresh
 * AiCharactersCollector, which does the joining.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacterComposite
import unnamed.InvitePageResult

class AiCharactersFlow(
    private val upstream: Flow<InvitePageResult>,
) : Flow<Pair<List<AiCharacterComposite>, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<List<AiCharacterComposite>, Boolean>>) {
        upstream.collect(AiCharactersCollector(collector))
    }
}
