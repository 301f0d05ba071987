/*
 * Converts each StoryResponse into the repository's composite and copies its characters, selected
 * index and status into readerState before signalling downstream with Unit.
 */
package com.velvoto.crucio.ui.ai_if.reader.repository

import db.StoryResponse
import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.ui.story.story.data.StoryBasisConverter

internal class StoryBasisCollector(
    private val collector: FlowCollector<Unit>,
    private val repository: AIIFDataRepository,
) : FlowCollector<StoryResponse> {
    override suspend fun emit(value: StoryResponse) {
        val composite = StoryBasisConverter.converter.convert(value) ?: throw IllegalArgumentException("Required value was null.")
        repository.composite = composite
        // This can throw after composite has already been assigned, so a response without a story
        // still replaces composite.
        val story = composite.story ?: throw IllegalArgumentException("Required value was null.")
        repository.readerState.characters = story.characters
        // A null characterIndex is stored as -1.
        repository.readerState.selectedIndex = story.characterIndex ?: -1
        repository.readerState.status = value.status
        collector.emit(Unit)
    }
}
