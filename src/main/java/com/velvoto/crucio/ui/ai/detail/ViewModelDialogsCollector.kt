/*
 * Collects dialog lists and shows them only when the repository says a rollback is needed.
 * Otherwise each list it receives is dropped.
 */
package com.velvoto.crucio.ui.ai.detail

import model.DialogComposite
import kotlinx.coroutines.flow.FlowCollector

internal class ViewModelDialogsCollector(
    private val activity: AiMessageDetailActivity
) : FlowCollector<List<DialogComposite>> {
    override suspend fun emit(value: List<DialogComposite>) {
        val needRollback = activity.repository.needRollback()
        if (!needRollback) return
        activity.headerAdapter.setVisible(true)
        activity.loadingAdapter.setVisible(false)
        // Waits for the submission job to finish before notifying, so the change notice covers the
        // new list.
        activity.messageAdapter.submitDialogs(value).join()
        activity.messageAdapter.notifyDialogsChanged()
    }
}
