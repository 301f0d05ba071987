/*
 * Handles each AdHolder by closing the loading dialog, switching the view to tab 1, then sending
 * its comment composite to the dialog event and its counts to the share event.
 */
package com.velvoto.crucio.ui.story.dialogcomment.base

import app.comment.AdHolder
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector

class AudioCommentCollector(private val presenter: DialogCommentPresenter) : FlowCollector<AdHolder> {
    override suspend fun emit(value: AdHolder) {
        LoadingDialogFragment.dismissLoading(presenter.view.childFragmentManager)
        presenter.view.selectTab(1)
        presenter.viewModel.dialogEvent.emit(value.commentComposite)
        presenter.viewModel.shareEvent.emit(value.commentCounts)
    }
}
