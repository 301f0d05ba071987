/*
 * Each emission is only a trigger whose Unit value is ignored; the interactive state is then
 * refreshed from the view model's repository inside the fragment's loading wrapper.
 */
package com.velvoto.crucio.ui.ai_quest.reader

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

/**
 * 互动选择收集器，更新互动状态
 */
class InteractiveCollector(
    private val fragment: ZalreViaReaderFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.runWithLoading {
            fragment.interactiveOf().updateInteractive(fragment.viewModelOf().repository())
        }
    }
}
