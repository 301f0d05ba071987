/*
 * Binds one tag chip in the footer's horizontal tag list. The name is set on the root view, and
 * its text, background and stroke colors are then read from StoryResource.TagTheme at bind time,
 * so a theme change appears only after the chip is bound again.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDialogTagItemBinding
import com.velvoto.crucio.instances.StoryResource

class DialogFooterTagItemViewHolder(private val binding: ItemDialogTagItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bindName(name: String) {
        binding.rootView.setTagName(name)
        val tagTheme = StoryResource.TagTheme
        // The third color argument is left at its default
        binding.rootView.applyColors(tagTheme.colorRes, backgroundColor = tagTheme.backgroundColorRes, strokeColor = tagTheme.borderColorRes)
    }

    companion object Factory {
        /**
         * Inflates without attaching to the parent, leaving that step to the RecyclerView.
         */
        fun create(viewGroup: ViewGroup): DialogFooterTagItemViewHolder {
            val inflater = LayoutInflater.from(viewGroup.context)
            val binding = ItemDialogTagItemBinding.inflate(inflater, viewGroup, false)
            return DialogFooterTagItemViewHolder(binding)
        }
    }
}
