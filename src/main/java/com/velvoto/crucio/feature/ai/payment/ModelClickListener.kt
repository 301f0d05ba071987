/*
 * Handles a tap on a purchase card by moving the adapter's selection to that card's item and
 * repainting only the rows affected.
 */
package com.velvoto.crucio.feature.ai.payment

import android.view.View
import kotlinx.coroutines.sync.withLock
import unnamed.SvipPurchaseItem

class ModelClickListener(
    private val adapter: AiChatCardPaymentAdapter,
    private val model: SvipPurchaseItem,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Tapping the card that is already selected does nothing, and the listener is not called.
        if (model == adapter.selectedModel) return

        adapter.launch {
            val oldList = adapter.currentList
            // The set avoids notifying the same row twice, and an index of -1 (item not in the
            // list) is skipped. For example, a selection at 0 and a tap at 2 gives {0, 2}.
            val indexList = mutableSetOf<Int>()

            val oldIndex = oldList.indexOfFirst { it == adapter.selectedModel }
            val newIndex = oldList.indexOf(model)

            if (oldIndex >= 0) {
                indexList.add(oldIndex)
            }
            if (newIndex >= 0) {
                indexList.add(newIndex)
            }

            adapter.selectedModel = model
            adapter.mutex.withLock {
                // 11 is the payload for a selection change
                adapter.differ.changePayload(indexList, 11)
            }

            adapter.onSelectedListener?.invoke(model)
        }
    }
}
