/*
 * Maps detail bundles to stories: each collect wraps the downstream collector in a
 * RefreshUgcStoryMapCollector, so only bundles whose story and collection resolve produce an
 * emission.
 */
package com.velvoto.crucio.feature.ugc.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcDetailBundle
import app.model.ugc.UgcStory

class RefreshUgcStoryMapFlow(
    private val source: Flow<UgcDetailBundle>,
    private val repository: UgcDetailRepository
) : Flow<UgcStory> {
    override suspend fun collect(collector: FlowCollector<UgcStory>) {
        source.collect(RefreshUgcStoryMapCollector(collector, repository))
    }
}
