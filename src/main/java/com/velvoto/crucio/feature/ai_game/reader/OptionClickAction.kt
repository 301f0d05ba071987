/*
 * Sends the picked option's uuid after the option command prefix through the repository and has
 * the fragment collect the reply flow. A trailing block then scrolls the list to its last item.
 */
package com.velvoto.crucio.feature.ai_game.reader

import androidx.recyclerview.widget.LinearLayoutManager
import unnamed.UgcDialogOption

class OptionClickAction(
    private val fragment: AiGameReaderFragment,
    private val option: UgcDialogOption
) {

    operator suspend fun invoke() {
        val repository = fragment.viewModel.repository
        fragment.collectDialogFlow(
            repository.sendMessage("__OPTION:" + option.uuid)
        ) {
            // Scroll to the last item once the option's response has been collected
            val layoutManager = fragment.binding.recyclerView.layoutManager as? LinearLayoutManager
            // The max keeps an empty adapter at position 0 instead of -1. If the layout manager is
            // not linear, the cast yields null and no scroll happens.
            layoutManager?.scrollToPositionWithOffset(
                kotlin.math.max(0, fragment.adapterManager.concatAdapter.value.itemCount - 1),
                0
            )
        }
    }
}
