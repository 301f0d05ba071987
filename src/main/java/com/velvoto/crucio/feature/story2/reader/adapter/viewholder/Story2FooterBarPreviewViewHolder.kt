package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDialogFooterBarPreviewBinding
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2

/**
 * Footer row of the preview mode: a line of text coloured by the reader's colour theme.
 */
class Story2FooterBarPreviewViewHolder(val binding: ItemDialogFooterBarPreviewBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): Story2FooterBarPreviewViewHolder {
            return Story2FooterBarPreviewViewHolder(
                ItemDialogFooterBarPreviewBinding.inflate(
                    LayoutInflater.from(parent.context), parent)
            )
        }
    }

    fun bindColorTheme(colorTheme: ColorTheme) {
        val textView = binding.textView
        textView.setTextColor(StoryResource2.TextColorResolver.getWindowOnColor(textView.context, colorTheme))
        textView.setShadowLayer(1f, 0f, 0f, StoryResource2.TextColorResolver.getWindowOverlayColor(textView.context, colorTheme))
    }
}
