/*
 * Inflates and binds one AI character row. create inflates the layout without attaching it, so
 * RecyclerView can attach it later. bind loads the avatar, shows the name and shows or hides the
 * description.
 */
package com.velvoto.crucio.ui.ai.notify.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiNotifyBinding
import app.image.ImageUrlBuilder
import unnamed.AiCharacter
import unnamed.DimenUtils

class AiNotifyViewHolder(val binding: ItemAiNotifyBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Computed once per holder as 45 dp in pixels and passed as the size to buildImageUrl.
     */
    private val avatarSize = DimenUtils.dpToPx(45)

    companion object {
        fun create(parent: ViewGroup): AiNotifyViewHolder {
            val binding = ItemAiNotifyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AiNotifyViewHolder(binding)
        }
    }

    fun bind(aiCharacter: AiCharacter) {
        with(binding) {
            avatarImage.setImageURI(ImageUrlBuilder.buildImageUrl(aiCharacter.avatarImageUuid, avatarSize))
            subtitleText.text = aiCharacter.name

            // A null or empty description sets titleText to GONE so it takes no space. The else
            // branch must make the view visible again, because a reused holder may still have it
            // hidden.
            if (aiCharacter.desc.isNullOrEmpty()) {
                titleText.isGone = true
            } else {
                titleText.isVisible = true
                titleText.text = aiCharacter.desc
            }
        }
    }
}
