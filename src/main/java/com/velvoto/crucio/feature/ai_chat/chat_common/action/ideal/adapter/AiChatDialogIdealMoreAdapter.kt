/*
 * Shows at most one footer row whose button follows a nullable generating flag: null hides the
 * row, false shows an enabled button that calls onMoreClick, and true shows a disabled button with
 * an in-progress label. setGenerating turns each change of the flag into an insert, change or
 * remove notification at position 0, matching the count that getItemCount reports.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.action.ideal.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiChatDialogIdealMoreBinding

class AiChatDialogIdealMoreAdapter(
    private val onMoreClick: (() -> Unit) = {}
) : RecyclerView.Adapter<AiMessageIdealMoreHolder>() {
    private var generating: Boolean? = null

    fun setGenerating(generating: Boolean?) {
        // An unchanged value needs no notification; for example, false followed by false does
        // nothing.
        if (generating == this.generating) {
            return
        }
        when {
            // From null to a value the item count goes from 0 to 1, so the row is inserted; for
            // example, null then true inserts the row with its button disabled.
            generating != null && this.generating == null -> {
                this.generating = generating
                notifyItemInserted(0)
            }

            generating != null && this.generating != null -> {
                this.generating = generating
                notifyItemChanged(0)
            }

            // From a value back to null the count drops from 1 to 0, so the row is removed.
            generating == null && this.generating != null -> {
                this.generating = generating
                notifyItemRemoved(0)
            }

            // generating == null && this.generating == null
            else -> {
                this.generating = generating
                notifyItemChanged(0)
            }
        }
    }

    override fun getItemCount(): Int {
        return if (generating == null) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiMessageIdealMoreHolder {
        val binding = ItemAiChatDialogIdealMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AiMessageIdealMoreHolder(binding)
    }

    override fun onBindViewHolder(holder: AiMessageIdealMoreHolder, position: Int) {
        val isGenerating = generating ?: false
        holder.binding.button.isEnabled = !isGenerating
        holder.binding.button.text = if (isGenerating) "灵感生成中…" else "更多灵感"
        // A disabled button ignores taps, so no listener is set while generating.
        if (!isGenerating) {
            holder.binding.button.setOnClickListener {
                onMoreClick.invoke()
            }
        }
    }
}
