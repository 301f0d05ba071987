/*
 * Binds one suggestion row: the string goes into the text view, and a tap on the edit view passes
 * that same string to editClick. The factory inflates with attachToRoot false because RecyclerView
 * attaches item views itself.
 */
package com.velvoto.crucio.feature.ai_chat.detail.action.ideal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiChatDialogIdealBinding

class AiMessageIdealViewHolder(
    private val binding: ItemAiChatDialogIdealBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bindContent(content: String, editClick: (String) -> Unit) {
        binding.textView.text = content
        binding.editView.setOnClickListener {
            editClick(content)
        }
    }

    companion object FACTORY {
        fun create(parent: ViewGroup): AiMessageIdealViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemAiChatDialogIdealBinding.inflate(inflater, parent, false)

            return AiMessageIdealViewHolder(binding)
        }
    }
}
