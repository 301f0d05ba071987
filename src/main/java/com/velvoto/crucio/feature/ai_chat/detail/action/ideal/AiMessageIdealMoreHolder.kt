/*
 * Binds the footer button to a generating flag. While true, the button is disabled and shows an
 * in-progress label. Otherwise it is enabled, shows a label asking for more, and calls itemClick
 * on tap. The factory inflates the row without attaching it to the parent.
 */
package com.velvoto.crucio.feature.ai_chat.detail.action.ideal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiChatDialogIdealMoreBinding

class AiMessageIdealMoreHolder(
    private val binding: ItemAiChatDialogIdealMoreBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bindState(value: Boolean, itemClick: () -> Unit) {
        if (value) {
            // A disabled button gets no click events, so the listener set in the other branch can
            // stay in place here.
            binding.button.isEnabled = false
            binding.button.text = "灵感生成中…"
        } else {
            binding.button.isEnabled = true
            binding.button.text = "更多灵感"
            binding.button.setOnClickListener {
                itemClick()
            }
        }
    }

    companion object FACTORY {
        fun create(parent: ViewGroup): AiMessageIdealMoreHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemAiChatDialogIdealMoreBinding.inflate(inflater, parent, false)

            return AiMessageIdealMoreHolder(binding)
        }
    }
}
