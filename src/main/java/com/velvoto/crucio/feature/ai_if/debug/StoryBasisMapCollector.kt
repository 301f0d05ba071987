/*
 * Stores the assembled story and its characters in the shared repository state, then emits Unit to
 * signal that they are ready.
 */
package com.velvoto.crucio.feature.ai_if.debug

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryAssembler
import unnamed.StoryBasisResponse

class StoryBasisMapCollector(
    private val downstream: FlowCollector<Unit>,
    private val state: AIIFDebugPreviewRepository
) : FlowCollector<StoryBasisResponse> {
    override suspend fun emit(value: StoryBasisResponse) {
        val story = checkNotNull(StoryAssembler.fromPayload(value))
        val xstory = checkNotNull(story.xstory)
        // Both checks run before these writes, so a failed check leaves the state unchanged.
        state.state.storyBasis = story
        state.state.collections = xstory.characters
        downstream.emit(Unit)
    }
}
