/*
 * Holds the loading row at the foot of the story dialog list. It is inflated from its view
 * binding, and its spinner takes its colour from the reader's colour theme.
 */
package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDialogFooterLoadingBinding
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2

class Story2FooterLoadingViewHolder(val binding: ItemDialogFooterLoadingBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): Story2FooterLoadingViewHolder {
            return Story2FooterLoadingViewHolder(
                ItemDialogFooterLoadingBinding.inflate(
                    LayoutInflater.from(parent.context), parent)
            )
        }
    }

    /**
     * Only recolours the spinner, using this row's context and the given theme, so a theme change
     * shows only after this is called again.
     */
    fun bindColorTheme(colorTheme: ColorTheme) {
        binding.loadingView.setColor(StoryResource2.LoadingResource.getLoadingColor(binding.root.context, colorTheme))
    }
}
