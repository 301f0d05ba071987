/*
 * Builds the preview's character list from a story-assets response by pairing stored collections
 * with their sketches by uuid, then emits Unit to signal the state is ready.
 */
package com.velvoto.crucio.feature.ai_if.debug

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AIIFStoryAssetsResponse as AiifStoryAssetsResponse

class StoryAssetsMapCollector(
    private val downstream: FlowCollector<Unit>,
    private val state: AIIFDebugPreviewRepository
) : FlowCollector<AiifStoryAssetsResponse> {
    override suspend fun emit(value: AiifStoryAssetsResponse) {
        // If two sketches share a character uuid, the last one wins.
        val sketchMap = value.characterSketchInfos
            .associateBy { sketch -> sketch.characterUuid }
        // Throws IllegalStateException unless StoryBasisMapCollector has already stored the story
        // basis.
        val story = checkNotNull(state.state.storyBasis)
        val characters = state.state.collections
        // Collections without a matching sketch are dropped, and the rest keep their original
        // order.
        state.state.characters = characters.mapNotNull { collection ->
            sketchMap[collection.uuid]?.let { sketch ->
                AIIFDebugPreviewRepository.PreviewItem.StoryCharacter(
                    collection,
                    sketch,
                    story.collection,
                    story.story
                )
            }
        }
        downstream.emit(Unit)
    }
}
