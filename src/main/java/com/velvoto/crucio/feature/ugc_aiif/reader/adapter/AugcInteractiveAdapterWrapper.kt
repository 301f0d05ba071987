/*
 * Adds the state's current dialog to the interactive adapter, marks it displayed, and then passes
 * it to the reader fragment through the callback.
 */
package com.velvoto.crucio.feature.ugc_aiif.reader.adapter

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFInteractiveAdapter
import com.velvoto.crucio.feature.ugc_aiif.reader.AugcReaderFragment
import kotlin.LazyThreadSafetyMode
import unnamed.SimpleCallback
import unnamed.StoryReaderState

class AugcInteractiveAdapterWrapper {
    var callback: SimpleCallback? = null

    val interactiveAdapter: Lazy<AIIFInteractiveAdapter> = lazy(LazyThreadSafetyMode.NONE) {
        AIIFInteractiveAdapter()
    }

    suspend fun loadData(state: StoryReaderState) {
        // An out-of-range currentIndex (negative or past the end) yields null, which skips the
        // add, the mark and the fragment bind.
        val dialog = state.episodes.getOrNull(state.currentIndex)

        if (dialog != null) {
            interactiveAdapter.value.addDialog(dialog).join()
            dialog.markDisplayed()
        }

        // The local copy lets the mutable property be smart-cast to non-null.
        val callback = callback
        // A dialog that isn't a DialogSegment is bound as null, and any other callback type makes
        // the cast throw.
        if (callback != null && dialog != null) {
            (callback as AugcReaderFragment.AugcInteractiveCallback).fragment.bindDialog(dialog as? AIIFDialogModel.DialogSegment)
        }
    }
}
