/*
 * Flow collector that refreshes the fragment's story background for every Unit it receives,
 * ignoring the value itself.
 */
package com.velvoto.crucio.ui.ugc.publish

import kotlinx.coroutines.flow.FlowCollector

class StoryBackgroundDeleteCollector(
    private val fragment: UgcPublish2Fragment
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) = onStoryBackgroundDeleted(value)

    suspend fun onStoryBackgroundDeleted(unit: Unit) {
        fragment.refreshStoryBackground()
    }
}
