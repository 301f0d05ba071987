/*
 * Renders one aside row in the AI message detail list: create inflates the row layout against the
 * parent without attaching it, and bind copies the dialog's text into the single text view and
 * does not use the item callback.
 */
package com.velvoto.crucio.ui.ai.detail.adapter

import aidialog.DialogComposite
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiMessageAsideBinding

class AiMessageDetailAsideViewHolder(val binding: ItemAiMessageAsideBinding) : RecyclerView.ViewHolder(binding.root), AiMessageDetailAdapter.DialogViewHolder {
    companion object {
        fun create(parent: ViewGroup): AiMessageDetailAsideViewHolder {
            // RecyclerView attaches rows itself, so attaching here would fail; passing the parent
            // still gives the inflated root matching layout params.
            return AiMessageDetailAsideViewHolder(ItemAiMessageAsideBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun bind(dialogComposite: DialogComposite, dialogItemCallback: AiMessageDetailAdapter.DialogItemCallback) {
        binding.textView.text = dialogComposite.dialog().text
    }
}
