/*
 * Puts the reader fragment back in its empty starting state on each Unit emission: it stops
 * auto-read, clears the intro and dialog list, hides the generate, ending and recommend
 * components, and closes the action panel.
 */
package com.velvoto.crucio.feature.ai_if.reader

import kotlinx.coroutines.flow.FlowCollector

class InitialStateCollector(
    private val fragment: AIIFReaderFragment,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.autoReadProcessor.stop()
        val adapter = fragment.dialogAdapter
        adapter.headerIntroductionAdapter.setIntroductionOrClear(null)
        // Waits on the reset job, so the wrapper's data is reset only after the interactive list
        // has been emptied.
        adapter.interactiveAdapter.reset(emptyList()).join()
        fragment.adapterWrapper.resetData()
        fragment.generateBarComponent.hideAll()
        fragment.interactiveAiEndingComponent.hide()
        fragment.interactiveNextRecommendComponent.hide()
        fragment.actionbarComponent.setPanelState(isOpen = false, autoRead = false)
    }
}
