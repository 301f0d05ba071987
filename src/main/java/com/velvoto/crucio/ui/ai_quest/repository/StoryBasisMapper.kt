/*
 * Converts a story response and stores the result in both storyComposite and storyExtStore.
 */
package com.velvoto.crucio.ui.ai_quest.repository

import com.velvoto.crucio.ui.story.story.data.StoryBasisConverter
import db.StoryResponse

internal fun ZalreViaDataRepository.applyStoryBasis(response: StoryResponse) {
    // Throws IllegalArgumentException when conversion yields null, before any state is changed.
    val composite = requireNotNull(StoryBasisConverter.convert(response))
    storyComposite = composite
    // A null chapterTag throws here, after storyComposite has already been replaced, so
    // storyExtStore is left without the new basis.
    val chapterTag = requireNotNull(composite.chapterTag)
    storyExtStore.setStoryBasis(composite, chapterTag, response)
}
