/*
 * Adapts a role-card response flow into a flow of role-card composite lists by handing each
 * downstream collector to RoleCardsCollector.
 */
package com.velvoto.crucio.ui.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleCardComposite
import unnamed.RoleCardsResponse as StoryDetailRoleCardsResponse

class StoryDetailRoleCardsFlow(
    private val flow: Flow<StoryDetailRoleCardsResponse>,
) : Flow<List<RoleCardComposite>> {
    override suspend fun collect(collector: FlowCollector<List<RoleCardComposite>>) {
        // The upstream is collected once for each collection of this flow.
        return flow.collect(RoleCardsCollector(collector))
    }
}
