package com.velvoto.crucio.feature.ai_if.reader.tools

import androidx.core.view.isVisible
import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderProgressRecentBarComponent
import com.velvoto.crucio.feature.ai_if.reader.model.AIIFStoreProgressState

/**
 * The recent bar follows the story's progress state: it offers the latest story in progress only
 * while this story is locked (ReaderStateCollector fills it then); once the story is being read it
 * is hidden.
 */
fun AIIFReaderProgressRecentBarComponent.refresh() {
    val fragment = (callback as AIIFReaderFragment.ProgressRecentBarCallback).fragment
    if (fragment.viewModel.repository.uiState.progressState != AIIFStoreProgressState.Locked) {
        binding.root.isVisible = false
    }
}
