package com.velvoto.crucio.feature.ai_quest.reader

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class StoryResetCollector2(
    private val fragment: ZalreViaReaderFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Runs in the view lifecycle scope, so emit returns at once and the preflight is cancelled
        // with the view.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.storyResetPreflight(null)
        }
    }
}
