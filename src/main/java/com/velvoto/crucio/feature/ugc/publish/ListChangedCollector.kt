/*
 * For each new list, waits for the fragment to be ready, then gives the toolbar the repository,
 * hands the list to the view model and rebinds the send bar.
 */
package com.velvoto.crucio.feature.ugc.publish

import kotlinx.coroutines.flow.FlowCollector

class ListChangedCollector(private val fragment: UgcPublish2Fragment) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) = onListChanged(value)

    suspend fun onListChanged(list: List<Any>) {
        // Later steps run only after awaitReady returns.
        fragment.awaitReady()
        fragment.toolbarComponent.setRepository(fragment.repository)
        fragment.viewModel.setList(list)
        fragment.sendBarComponent.bindState(fragment.repository.sendState)
    }
}
