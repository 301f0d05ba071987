/*
 * Sends the chosen dialog option for the current story, then clears the option selection and jumps
 * to the list bottom in the collection callback.
 */
package com.velvoto.crucio.feature.ai_quest.reader

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvoto.crucio.api.ZalreViaApi
import kotlin.math.max
import unnamed.UgcDialogOption

internal suspend fun ZalreViaReaderFragment.optionClick(option: UgcDialogOption) {
    val sid = viewModel.repository.storyUuid
    // The option is identified by its uuid, which is appended to the "__OPTION:" prefix.
    val flow = ZalreViaApi.sendText(sid, "__OPTION:${option.uuid}")
    flow.collectFlow {
        readerAdapter.refreshSelectOption(null, false)

        // Scroll to the last item once the selection has been refreshed
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
            max(0, readerAdapter.concatAdapter.itemCount - 1),
            0
        )
    }
}
