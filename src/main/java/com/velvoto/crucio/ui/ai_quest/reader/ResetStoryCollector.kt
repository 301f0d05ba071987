package com.velvoto.crucio.ui.ai_quest.reader

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

/**
 * 重置剧情收集器，执行重置后重新加载对话
 */
class ResetStoryCollector(
    private val fragment: ZalreViaReaderFragment,
    private val callback: (() -> Unit)?
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val repository = fragment.viewModel.repository
        fragment.bindDialogs(repository, initialize = true)
        // The repository is fetched again after loading, so the screen is bound to whatever
        // instance the view model holds at that point (its background music starts from it).
        ZalreViaReaderFragment.startBgm(fragment.viewModel.repository)
        // The callback runs only after the reload and rebind have finished.
        callback?.invoke()
    }
}
