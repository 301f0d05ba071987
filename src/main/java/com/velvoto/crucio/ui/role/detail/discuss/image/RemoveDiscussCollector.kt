package com.velvoto.crucio.ui.role.detail.discuss.image

import com.velvoto.crucio.R
import com.velvoto.crucio.tools.viewmodel.DiscussDeletedObserverViewModel
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Toaster

/**
 * After the toast, the deletion broadcast reaches the fragment's own observer, which finishes the
 * activity.
 */
class RemoveDiscussCollector(private val discussUuid: String) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        Toaster.showResource(R.string.remove_discuss_toast)
        DiscussDeletedObserverViewModel.notifyDeleted(discussUuid)
    }
}
