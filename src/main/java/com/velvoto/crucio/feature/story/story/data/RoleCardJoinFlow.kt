/*
 * Wraps an upstream role card response flow so each collected response reaches the collector as a
 * list of role and role card pairs.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleCardComposite
import unnamed.RoleCardsResponse

class RoleCardJoinFlow(
    private val upstream: Flow<RoleCardsResponse>,
) : Flow<List<RoleCardComposite>> {
    override suspend fun collect(collector: FlowCollector<List<RoleCardComposite>>) {
        upstream.collect(RoleCardJoinCollector(collector))
    }
}
