/*
 * Maps each emitted draft list to a SketchState by its first element's type and forwards it
 * downstream: an empty list gives Empty, a first Draft gives Drafts flagged loading if any draft
 * lacks an imageUuid, and a first Final gives FinalSketch.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import kotlinx.coroutines.flow.FlowCollector
import unnamed.DraftIdentity
import unnamed.SketchState

internal class ListStateCollector(
    private val downstream: FlowCollector<SketchState>,
) : FlowCollector<List<DraftIdentity>> {

    override suspend fun emit(value: List<DraftIdentity>) {
        val state = when (val first = value.firstOrNull()) {
            null -> SketchState.Empty
            is DraftIdentity.Draft -> SketchState.Drafts(
                hasLoading = value.any { it is DraftIdentity.Draft && it.imageUuid == null },
            )
            is DraftIdentity.Final -> SketchState.FinalSketch
            else -> SketchState.Empty
        }
        downstream.emit(state)
    }
}
