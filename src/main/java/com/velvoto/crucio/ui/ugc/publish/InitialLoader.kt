/*
 * For each Unit it receives, loads publish info from the fragment's repository on the IO
 * dispatcher and passes every emitted item list to ItemsCollector.
 */
package com.velvoto.crucio.ui.ugc.publish

import com.velvoto.crucio.network.exception.catchApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

// 初始加载收集器
internal class InitialLoader(
    private val fragment: UgcPublish2Fragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val flow = fragment.repository.loadPublishInfo()
            .flowOn(Dispatchers.IO)
            .catchApiError { message -> showErrorToast(message) }
        // emit returns only after this load flow finishes, so the upstream flow waits for each
        // load in turn.
        flow.collect(ItemsCollector(fragment))
    }

    private fun showErrorToast(message: String) {
        fragment.binding.snackbar.show(fragment.viewModel.rootView(), message)
    }
}
