/*
 * Maps each Story3BasisModel to a Story3GreenToolbarState with the collection name, a chapter
 * subtitle and the dialog count, and emits null for a null model.
 */
package com.velvoto.crucio.feature.story3.green_mode

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ComposeUtils
import unnamed.MiscHelpers
import unnamed.Story3BasisModel

class TitleMapCollector(
    val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val result = (value as Story3BasisModel?)?.let { basis ->
            Story3GreenReaderViewModel.Story3GreenToolbarState(
                collectionName = basis.collection.name,
                subtitle = when {
                    // The to-be-continued check comes first, so it wins even when storyCount
                    // exceeds one; the story index is zero-based, hence the +1.
                    basis.collection.isToBeContinued -> {
                        ComposeUtils.concatIntAndString(basis.story.index + 1, "第", "话 / 连载ing")
                    }

                    // For example, index 0 of 5 stories passes 1 and 5; a single story gets no
                    // subtitle.
                    basis.collection.storyCount > 1 -> {
                        MiscHelpers.concatInts(basis.story.index + 1, basis.collection.storyCount, "第", "话 / 共", "话")
                    }

                    else -> null
                },
                dialogCount = basis.story.dialogCount
            )
        }

        downstream.emit(result)
    }
}
