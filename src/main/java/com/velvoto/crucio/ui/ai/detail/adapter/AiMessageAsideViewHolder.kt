/*
 * Shows an aside entry of the AI conversation as plain text, with no avatar and no use of the item
 * callback. The companion factory inflates the row against the parent without attaching it, so
 * that RecyclerView can add the view itself.
 */
package com.velvoto.crucio.ui.ai.detail.adapter

import dialog.DialogComposite
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiMessageAsideBinding

class AiMessageAsideViewHolder(private val binding: ItemAiMessageAsideBinding) : RecyclerView.ViewHolder(binding.root),
    AiMessageDetailAdapter.DialogViewHolder {

    override fun bind(dialogComposite: DialogComposite, dialogItemCallback: AiMessageDetailAdapter.DialogItemCallback?) {
        binding.textView.text = dialogComposite.dialog.text
    }

    companion object {
        fun create(parent: ViewGroup): AiMessageAsideViewHolder {
            return AiMessageAsideViewHolder(
                ItemAiMessageAsideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
