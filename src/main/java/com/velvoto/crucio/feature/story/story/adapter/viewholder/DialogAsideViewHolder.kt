/*
 * Holds an aside item in the story chat list and the enableDialogComment flag it was created with.
 * Its companion builds a small rounded badge span from a text color and a background color.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDialogAsideBinding
import unnamed.BackgroundSpan
import unnamed.TextSpan
import unnamed.dpToPx
import unnamed.DimenUtils.spToPx

class DialogAsideViewHolder(
    val binding: ItemDialogAsideBinding,
    val enableDialogComment: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Text is 10sp; the badge is 14dp high, at least 18dp wide, with 7dp corners and 3dp
         * padding. A 7dp radius is half the 14dp height, so the ends are fully rounded.
         */
        fun create(textColor: Int, backgroundColor: Int): BackgroundSpan {
            val textConfig = TextSpan.TextConfig(
                textColor = textColor,
                textSize = spToPx(10)
            )
            val backgroundConfig = BackgroundSpan.BackgroundConfig(
                radius = dpToPx(7),
                padding = dpToPx(3),
                backgroundColor = backgroundColor,
                minWidth = dpToPx(18),
                height = dpToPx(14)
            )
            return BackgroundSpan(textConfig, backgroundConfig)
        }
    }
}
