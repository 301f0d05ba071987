/*
 * Handles a successful removal by showing the removal toast and recording the discuss uuid through
 * DiscussDeletedObserverViewModel.add; the collector holds only the uuid it was built with.
 */
package com.velvoto.crucio.ui.role.detail.discuss.image

import com.velvoto.crucio.R
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Toaster
import com.velvoto.crucio.base.viewmodel.DiscussDeletedObserverViewModel

class RemoveDiscussCollector(private val discussUuid: String) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        Toaster.showResource(R.string.remove_discuss_toast)
        DiscussDeletedObserverViewModel.add(discussUuid)
    }
}
