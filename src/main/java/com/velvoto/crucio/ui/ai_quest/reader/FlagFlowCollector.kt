/*
 * Reacts to a Boolean flag flow. On true it refreshes the reader fragment from the repository in a
 * fixed order: header, story, commends, then actions. False does nothing.
 */
package com.velvoto.crucio.ui.ai_quest.reader

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

internal class FlagFlowCollector(private val fragment: ZalreViaReaderFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onFlagEmitted(value)
    }

    private suspend fun onFlagEmitted(enforce: Boolean) {
        if (enforce) {
            fragment.header.update(fragment.viewModel.repository)
            fragment.renderStory(fragment.viewModel.repository)
            fragment.loadCommends(fragment.viewModel.repository, true)
            fragment.refreshActions(fragment.viewModel.repository)
        }
    }
}
