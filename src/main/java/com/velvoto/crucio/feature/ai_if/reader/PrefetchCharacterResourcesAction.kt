/*
 * Asks the illustration helper to prefetch every character entry in the story's assets, passing
 * false as the second argument.
 */
package com.velvoto.crucio.feature.ai_if.reader

import com.velvoto.crucio.ui.ai_illustration.AIIFIllustrationHelper as AiIllustrationHelper

class PrefetchCharacterResourcesAction(
    private val fragment: AIIFReaderFragment
) {
    suspend fun run() {
        // The story's character sketches by character uuid (StoryAssetsCollector fills them).
        val interactiveStory = fragment.viewModel.repository.storyAssets
        // Keys are ignored. An empty map makes run a no-op, and calls are made in map iteration
        // order.
        for ((_, character) in interactiveStory.entriesByKey) {
            AiIllustrationHelper.prefetch(character, false)
        }
    }
}
