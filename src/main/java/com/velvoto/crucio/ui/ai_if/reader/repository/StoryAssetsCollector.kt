/*
 * Writes each StoryAssetsInfo's character sketches, background infos and background music infos
 * into the repository reader state, then emits Unit, so downstream acts only after all three
 * setters have run.
 */
package com.velvoto.crucio.ui.ai_if.reader.repository

import kotlinx.coroutines.flow.FlowCollector
import assets.StoryAssetsInfo

class StoryAssetsCollector(private val collector: FlowCollector<Unit>, private val repository: AIIFDataRepository) : FlowCollector<StoryAssetsInfo> {
    override suspend fun emit(value: StoryAssetsInfo) {
        repository.readerState.setCharacterSketches(value.characterSketchInfos)
        repository.readerState.setBackgroundInfos(value.multipleBackgroundInfos)
        repository.readerState.setBgmInfos(value.multipleBgmInfos)

        collector.emit(Unit)
    }
}
