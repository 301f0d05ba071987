/*
 * Rebuilds the reader UI each time the flow emits. The renderer is reset, the interactive and
 * history content are reloaded, and then the panel controller, option panel, footer panel and
 * action bar are refreshed, in that order.
 */
package com.velvoto.crucio.ui.ai_if.reader

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment

internal class RefreshPanelsCollector(private val fragment: AIIFReaderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        refreshPanels(value)
    }

    private suspend fun refreshPanels(value: Unit) {
        AIIFReaderFragment.renderer(fragment).reset()
        AIIFReaderFragment.interactiveAdapter(fragment).reload()
        AIIFReaderFragment.historyAdapter(fragment).refreshHistory()
        AIIFReaderFragment.panelController(fragment).refresh()
        AIIFReaderFragment.optionPanel(fragment).update()
        AIIFReaderFragment.footerPanel(fragment).update()
        AIIFReaderFragment.actionbar(fragment).update(false)
    }
}
