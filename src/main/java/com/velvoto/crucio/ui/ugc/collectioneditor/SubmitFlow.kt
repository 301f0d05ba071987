/*
 * Runs the two-step submission as a flow body; only the first step's response reaches the
 * collector.
 */
package com.velvoto.crucio.ui.ugc.collectioneditor

import com.velvoto.crucio.network.api.UgcApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import response.MessageResponse
import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment

internal class SubmitFlow(private val fragment: UgcCollectionEditorFragment) {
    // Submits the draft first, then the collection, and emits the draft's response.
    suspend operator fun invoke(collector: FlowCollector<MessageResponse>) {
        // single throws on an empty or multi-item flow, which skips the second request.
        val value = fragment.repository.submitFlow().single()
        // Cancellation after the first request stops here, before the second.
        currentCoroutineContext().ensureActive()

        UgcApi.submit(fragment.repository.collectionUuid).single()
        collector.emit(value)
    }
}
