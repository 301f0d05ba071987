/*
 * Shows at most one footer row driven by a three-state flag: null hides the row, true shows it in
 * a generating state, and false shows it as a clickable button. setGenerating turns each change
 * into the matching insert, change or remove notice at position 0, and getItemCount keeps the row
 * count in step with the flag.
 */
package com.velvoto.crucio.feature.ai_chat.detail.action.ideal

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class AiChatDialogIdealMoreAdapter(
    val itemClick: () -> Unit = { },
) : RecyclerView.Adapter<AiMessageIdealMoreHolder>() {
    private var generating: Boolean? = null

    fun setGenerating(value: Boolean?) {
        if (value == generating) {
            return
        }
        val oldValue = generating
        generating = value

        // Going from null to a value adds the row, and going from one non-null value to the other
        // only rebinds it, e.g. true to false refreshes the button in place.
        if (value != null) {
            if (oldValue == null) {
                notifyItemInserted(0)
            } else {
                notifyItemChanged(0)
            }
        } else {
            if (oldValue != null) {
                notifyItemRemoved(0)
            } else {
                notifyItemChanged(0)
            }
        }
    }

    override fun getItemCount(): Int {
        return if (generating == null) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiMessageIdealMoreHolder {
        val holder = AiMessageIdealMoreHolder.create(parent)
        return holder
    }

    override fun onBindViewHolder(holder: AiMessageIdealMoreHolder, position: Int) {
        // With a null flag the count is 0, so no row is bound; the false fallback only fills the
        // Boolean parameter.
        holder.bindState(generating ?: false, itemClick)
    }
}
