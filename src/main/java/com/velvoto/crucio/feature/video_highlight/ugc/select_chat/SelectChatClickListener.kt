/*
 * Handles the confirm button of the chat selection screen in two modes chosen by type: NEXT asks
 * the view model to create a draft from the selected dialog uuids, and any other value rewrites
 * the chats of the existing draft. Both modes read the selection from selectedDialogUuidsFlow and
 * accept only 2 to 10 items. They share the view model's loadJob, so a tap while a request is
 * still running starts nothing.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.select_chat

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import unnamed.OverlayEvent
import unnamed.ToastUtils

/**
 * UGC 的 SelectChat
 */
internal class SelectChatClickListener(
    private val fragment: VideoHighlightUgcSelectChatFragment,
    private val type: Byte,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = fragment.viewModel
        when (type) {
            NEXT -> { // 请求生成草稿
                val selectedUuids = viewModel.selectedDialogUuidsFlow.value
                // The allowed range is 2..10 inclusive: one selected item or eleven selected items
                // only show a toast and send no request.
                if (selectedUuids.size < 2) {
                    ToastUtils.showToast("请至少选择2条段落")
                } else if (selectedUuids.size > 10) {
                    ToastUtils.showToast("最多只能选择10条段落")
                } else {
                    val job = viewModel.loadJob
                    // A missing or finished job lets a new request start; while one is active the
                    // tap does nothing, so repeated taps never start a second createDraft.
                    if (job == null || job.isActive.not()) {
                        viewModel.loadJob = viewModel.viewModelScope.launch {
                            viewModel.createDraft(selectedUuids)
                        }
                    }
                }
            }

            else -> { // 修改 Draft
                val ugcViewModel = viewModel.ugcViewModel
                val selectedUuids = viewModel.selectedDialogUuidsFlow.value
                if (selectedUuids.size < 2) {
                    ToastUtils.showToast("请至少选择2条段落")
                } else if (selectedUuids.size > 10) {
                    ToastUtils.showToast("最多只能选择10条段落")
                } else {
                    // With no draft model, or no draft in it, the tap does nothing.
                    val draft = ugcViewModel.getDraftModel()?.draft
                    if (draft != null) {
                        val selectedDialogUuids = draft.dialogUuids
                        // The comparison ignores order: draft uuids [a, b] against a selection {b,
                        // a} count as unchanged, so the overlay is dismissed without calling
                        // updateChats.
                        if (selectedDialogUuids.toSet() == selectedUuids) {
                            ugcViewModel.eventChannel.trySend(
                                OverlayEvent.DismissOverlayEvent(VideoHighlightUgcSelectChatFragment::class.java.name)
                            )
                            return
                        }

                        val job = viewModel.loadJob
                        if (job == null || job.isActive.not()) {
                            viewModel.loadJob = viewModel.viewModelScope.launch {
                                viewModel.updateChats(draft, selectedUuids)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        // 下一步：请求生成草稿
        const val NEXT: Byte = 0
    }
}
