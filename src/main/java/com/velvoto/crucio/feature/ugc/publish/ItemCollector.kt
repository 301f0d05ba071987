/*
 * Applies each publish change to the fragment by rebinding the send bar to the repository's send
 * state, submitting the change's content, then updating the toolbar title.
 */
package com.velvoto.crucio.feature.ugc.publish

import kotlinx.coroutines.flow.FlowCollector
import model.UgcPublishChange

class ItemCollector(private val fragment: UgcPublish2Fragment) : FlowCollector<UgcPublishChange> {
    override suspend fun emit(value: UgcPublishChange) = handleItem(value)

    suspend fun handleItem(item: UgcPublishChange) {
        fragment.sendBarComponent.bindState(fragment.repository.sendState)
        // join suspends until the submission job finishes, so the title changes only after that
        // job is done.
        fragment.viewModel.submitItem(item.content).join()
        fragment.toolbarComponent.updateTitle(fragment.repository, item.title)
    }
}
