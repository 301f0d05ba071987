/*
 * Creates a dialog adapter and a footer adapter on first use and joins them into one
 * ConcatAdapter, with the dialog rows above the footer. loadData refills the dialogs and then
 * refreshes the footer.
 */
package com.velvoto.crucio.feature.ugc_aiif.reader.adapter

import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFDialogAdapter
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFFooterAreaAdapter
import kotlin.LazyThreadSafetyMode
import unnamed.BottomInset
import unnamed.StoryReaderState

class AugcChatAdapterWrapper {
    /**
     * Created on first access without locking, so first access is expected on one thread.
     */
    val dialogAdapter: Lazy<AIIFDialogAdapter> = lazy(LazyThreadSafetyMode.NONE) {
        AIIFDialogAdapter()
    }
    val footerAdapter: Lazy<AIIFFooterAreaAdapter> = lazy(LazyThreadSafetyMode.NONE) {
        AIIFFooterAreaAdapter()
    }

    val chatAdapter: Lazy<ConcatAdapter> = lazy(LazyThreadSafetyMode.NONE) {
        // The parts' view types are their layout ids, shared across the parts (not isolated), as their binds read them.
        ConcatAdapter(ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(), dialogAdapter.value, footerAdapter.value)
    }

    /**
     * Read on every loadData call, so a change takes effect on the next load.
     */
    var footerIndex = 0

    suspend fun loadData(state: StoryReaderState) {
        // Suspends until the episode reset job finishes, so the footer is rebuilt only after the
        // new dialog list is in place.
        dialogAdapter.value.reset(state.episodes).join()

        synchronized(footerAdapter.value) {
            footerAdapter.value.updateFooter(BottomInset.Area(footerIndex))
        }
    }
}
