/*
 * Holds a portrait ad card in the story chat list. It precomputes a 9:16 pixel box from a 340dp
 * width and gives the description area a 70%-opaque black placeholder background at construction.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemDialogChatAdPortraitGmBinding
import unnamed.PlaceholderDrawables
import unnamed.DimenUtils

class DialogAdChatPortraitGMViewHolder(
    val binding: ItemDialogChatAdPortraitGmBinding
) : RecyclerView.ViewHolder(binding.root) {
    var maxWidth = DimenUtils.dpToPx(340)
    /**
     * Dividing by 9/16 scales by 16/9, so a maxWidth of 680 gives 1208.
     */
    var maxHeight = (maxWidth / (9 / 16f)).toInt()
    val avatarSize = itemView.context.resources.getDimensionPixelSize(R.dimen.character_avatar_story)

    init {
        val backgroundColor = ColorUtils.setAlphaComponent(Color.BLACK, (255 * 0.7f).toInt())
        binding.descView.background = PlaceholderDrawables.createPlaceholder(backgroundColor)
    }

    companion object
}
