/*
 * Every Unit emission runs one co-live click round on the fragment, working only through its
 * repository, bottom bar and parent fragment manager.
 */
package com.velvoto.crucio.live.ui.streaming

import com.velvoto.crucio.R
import com.velvoto.crucio.live.ui.dialog.LiveHostInviteTabDialog
import com.velvoto.crucio.live.ui.dialog.LiveViewerCoLiveRequestPageDialog
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import unnamed.ToastUtils
import app.util2.DialogUtils
import kotlinx.coroutines.flow.FlowCollector

class CoLiveClickCollector(
    private val fragment: LiveStreamingFragment,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        handleCoLiveClick(value)
    }

    /**
     * Resets the bottom bar, dismisses the loading dialog and shows a toast, then opens a dialog
     * chosen by the user's co-live role.
     */
    private suspend fun handleCoLiveClick(unit: Unit) {
        // Rebound without a request count, unlike in ConnectionStateCollector, so the bar reflects
        // repository state alone.
        fragment.bottomBarComponent
            .bindRepository(fragment.repository)
        LoadingDialogFragment.dismiss(fragment.parentFragmentManager)
        ToastUtils.showRes(R.string.live_co_live_requesting)
        // A null coLiveStatus counts as not host, so such users get the viewer request dialog.
        if (fragment.repository.coLiveStatus?.isHost == true) {
            // Both branches pass the same sessionUuid; the host dialog also receives the literal 1
            // unchanged.
            LiveHostInviteTabDialog
                .newInstance(fragment.repository.sessionUuid, 1)
                .let { DialogUtils.showDialog(it, LiveHostInviteTabDialog::class.java, fragment.parentFragmentManager, false) }
        } else {
            LiveViewerCoLiveRequestPageDialog
                .newInstance(fragment.repository.sessionUuid)
                .let { DialogUtils.showDialog(it, LiveViewerCoLiveRequestPageDialog::class.java, fragment.parentFragmentManager, false) }
        }
    }
}
