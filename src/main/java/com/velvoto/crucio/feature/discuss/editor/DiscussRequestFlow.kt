/*
 * Adapts a flow of new-discussion responses into a flow of discussion and flag pairs by wrapping
 * the caller's collector in a DiscussRequestMapCollector on each collection.
 */
package com.velvoto.crucio.feature.discuss.editor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DiscussComposite
import unnamed.DiscussNewResponse

class DiscussRequestFlow(
    private val flow: Flow<DiscussNewResponse>,
    private val repository: DiscussEditorRepository,
) : Flow<Pair<DiscussComposite, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<DiscussComposite, Boolean>>) {
        flow.collect(DiscussRequestMapCollector(collector, repository))
    }
}
