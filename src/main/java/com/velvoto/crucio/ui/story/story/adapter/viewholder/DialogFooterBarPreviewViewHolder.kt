/*
 * View holder for the preview footer, which binds no story data and only colors its text view.
 * create() inflates the layout without attaching it, and applyTheme has to be called separately,
 * since create() does not set any color.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDialogFooterBarPreviewBinding
import com.velvoto.crucio.instances.StoryResource

class DialogFooterBarPreviewViewHolder(private val binding: ItemDialogFooterBarPreviewBinding) : RecyclerView.ViewHolder(binding.root) {

    fun applyTheme() {
        // The color comes from StoryResource at call time, so calling this again after a theme
        // change picks up the new reading color.
        binding.textView.setTextColor(ContextCompat.getColor(binding.textView.context, StoryResource.ReadingTextColor.getPrimaryTextColor()))
    }

    companion object {
        fun create(parent: ViewGroup): DialogFooterBarPreviewViewHolder {
            val binding = ItemDialogFooterBarPreviewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return DialogFooterBarPreviewViewHolder(binding)
        }
    }
}
