/*
 * Binds a narration line from a dialog, showing only the dialog text with leading and trailing
 * whitespace trimmed.
 */
package com.velvoto.crucio.ui.story.share.image.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryShareDialogAsideBinding
import unnamed.DialogComposite

class StoryShareDialogAsideViewHolder(
    private val binding: ItemStoryShareDialogAsideBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(composite: DialogComposite) {
        // A missing dialog or missing text sets null, which leaves the TextView empty.
        binding.textView.text = composite.dialog?.text?.trim()
    }

    companion object {
        fun create(parent: ViewGroup): StoryShareDialogAsideViewHolder {
            return StoryShareDialogAsideViewHolder(ItemStoryShareDialogAsideBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
