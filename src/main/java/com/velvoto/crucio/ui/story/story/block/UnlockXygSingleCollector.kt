/*
 * Collects the Unit signal that a single unlock has finished.
 */
package com.velvoto.crucio.ui.story.story.block

import com.velvoto.crucio.service.ProfileBalanceWorker
import com.velvoto.crucio.service.WorkerManager
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * 单篇解锁结果的 flow 收集器：关闭加载框、刷新页面并更新余额。
 */
internal class UnlockXygSingleCollector(
    private val fragment: StoryBlockFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        handleXygUnlock(value)
    }

    /**
     * Unlike the batch collector, this leaves the repository's block data as it is; the Unit value
     * carries nothing and is ignored.
     */
    private suspend fun handleXygUnlock(unit: Unit) {
        LoadingDialogFragment.dismiss(fragment.parentFragmentManager)
        fragment.viewModel.refresh()
        WorkerManager.enqueue(ProfileBalanceWorker())
    }
}
