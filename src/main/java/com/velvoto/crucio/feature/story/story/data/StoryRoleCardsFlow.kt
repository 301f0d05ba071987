/*
 * Wraps a role-card response flow so that collecting it sends each response through
 * StoryRoleCardsCollector and receives the ordered pairs.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleCardsResponse as StoryRoleCardResult
import unnamed.RoleCardComposite as StoryTag

class StoryRoleCardsFlow(
    private val source: Flow<StoryRoleCardResult>
) : Flow<List<StoryTag>> {
    override suspend fun collect(collector: FlowCollector<List<StoryTag>>) {
        source.collect(StoryRoleCardsCollector(collector))
    }
}
