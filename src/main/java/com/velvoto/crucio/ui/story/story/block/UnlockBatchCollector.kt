/*
 * Handles a batch unlock result by resetting page data and refreshing the user's balance.
 */
package com.velvoto.crucio.ui.story.story.block

import unnamed.ApiResult
import com.velvoto.crucio.service.ProfileBalanceWorker
import com.velvoto.crucio.service.WorkerManager
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * 批量解锁结果的 flow 收集器：清空仓库中的数据、关闭加载框、刷新页面并更新余额。
 */
internal class UnlockBatchCollector(
    private val fragment: StoryBlockFragment
) : FlowCollector<ApiResult<Unit>> {
    override suspend fun emit(value: ApiResult<Unit>) {
        handleBatchUnlock(value)
    }

    /**
     * The ApiResult is never inspected, so success and failure take the same path: block data is
     * cleared first, then the dialog closes, the page refreshes and a balance worker is queued.
     */
    private suspend fun handleBatchUnlock(result: ApiResult<Unit>) {
        fragment.repository.updateBlockData(null)
        LoadingDialogFragment.dismiss(fragment.parentFragmentManager)
        fragment.viewModel.refresh()
        WorkerManager.enqueue(ProfileBalanceWorker())
    }
}
