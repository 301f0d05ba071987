/*
 * For each emitted item list, calls fragment.waitForData first, then binds the toolbar to the
 * repository, pushes the items to the view model and refreshes the send-bar status.
 */
package com.velvoto.crucio.ui.ugc.publish

import unnamed.DialogComposite
import kotlinx.coroutines.flow.FlowCollector

// Items 更新器
internal class ItemsUpdater(
    private val fragment: UgcPublish2Fragment
) : FlowCollector<List<DialogComposite>> {
    override suspend fun emit(value: List<DialogComposite>) {
        fragment.waitForData()
        val repository = fragment.repository
        fragment.toolbarComponent.bindRepository(repository)
        fragment.viewModel.updateItems(value)
        fragment.sendBarComponent.setStatus(repository.getStatus())
    }
}
