/*
 * Holds the views of one native ad card along with default sizes for it. The adapter overwrites
 * width, height and fixedWidth on each bind, and reads sidePadding and bottomMargin when it sizes
 * the card and its icon.
 */
package com.velvoto.crucio.feature.story3.dialogue_comment.render

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemStory3DialogueCommentAdGmBinding

import unnamed.DimenUtils
import unnamed.PlaceholderDrawables

class Story3DialogueCommentAdGmViewHolder(val binding: ItemStory3DialogueCommentAdGmBinding) : RecyclerView.ViewHolder(binding.root) {
    val sidePadding = DimenUtils.dpToPx(110)
    var width = DimenUtils.dpToPx(480) - sidePadding
    /**
     * Height keeps a 1.78 aspect ratio and truncates: a 356 px width gives 200 px (356 / 1.78 =
     * 200).
     */
    var height = (width / 1.78F).toInt()
    val bottomMargin = DimenUtils.dpToPx(30)
    var fixedWidth = -1

    init {
        // 255 × 0.7 truncates to alpha 178 on black.
        val descColor = ColorUtils.setAlphaComponent(Color.BLACK, (255 * 0.7F).toInt())
        binding.adDescView.background = PlaceholderDrawables.createPlaceholder(descColor)
    }

    companion object {
        fun create(parent: ViewGroup): Story3DialogueCommentAdGmViewHolder {
            return Story3DialogueCommentAdGmViewHolder(
                ItemStory3DialogueCommentAdGmBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
