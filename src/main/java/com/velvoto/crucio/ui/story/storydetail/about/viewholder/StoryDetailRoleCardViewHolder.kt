/*
 * Binds one role card in the story detail about list: the card image fetched at 72dp and the role
 * name, followed by a style refresh of the name.
 */
package com.velvoto.crucio.ui.story.storydetail.about.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryDetailRoleCardBinding
import density.DensityUtils
import app.image.ImageUrlBuilder
import unnamed.RoleCardComposite

class StoryDetailRoleCardViewHolder(
    val binding: ItemStoryDetailRoleCardBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Pixel size passed to the image URL builder for the card image, worked out once per holder.
     */
    private val avatarSize = DensityUtils.dp2px(72)

    companion object {
        fun create(parent: ViewGroup): StoryDetailRoleCardViewHolder {
            val binding = ItemStoryDetailRoleCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return StoryDetailRoleCardViewHolder(binding)
        }
    }

    fun bind(cardComposite: RoleCardComposite) {
        val card = cardComposite.roleCard
        binding.avatarView.setImageURI(ImageUrlBuilder.buildImageUrl(card.imageUuid, avatarSize))
        binding.nameView.text = card.name

        applyTextStyle()
    }

    /**
     * Runs on every bind, so a recycled holder has its name style refreshed after the text
     * changes.
     */
    private fun applyTextStyle() {
        binding.nameView.refreshStyle()
    }
}
