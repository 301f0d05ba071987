/*
 * Fills one item view from a CharacterComposite: the avatar image, name, intro, an optional author
 * handle and an optional count.
 */
package com.velvoto.crucio.ui.ai.page.adapter

import aicomposite.CharacterComposite
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiMessagePageBinding
import density.DensityUtils
import unnamed.NumberFormatter
import app.image.ImageUrlBuilder

class AiMessagePageViewHolder(private val binding: ItemAiMessagePageBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Converted to pixels once per holder, so the avatar URL asks for an image of 80dp at the
     * device's density.
     */
    private val avatarSize = DensityUtils.dpToPx(80)

    companion object {
        fun create(parent: ViewGroup): AiMessagePageViewHolder {
            return AiMessagePageViewHolder(ItemAiMessagePageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    fun bind(characterComposite: CharacterComposite) {
        val character = characterComposite.character
        val author = characterComposite.author

        binding.aiCompositeAvatar.setImageURI(ImageUrlBuilder.buildAvatarUrl(character.avatarUuid, avatarSize))
        // A null name or description is shown as empty text, so a recycled view never keeps the
        // previous character's text.
        binding.aiCompositeName.text = character.name ?: ""
        binding.aiCompositeIntro.text = character.description ?: ""

        // Visibility is set in both branches because the view may be recycled from a row whose
        // author state was different.
        if (author != null) {
            binding.authorView.visibility = View.VISIBLE
            binding.authorView.text = "@${author.name}"
        } else {
            binding.authorView.visibility = View.GONE
        }

        val count = character.count
        // A count of zero or less hides the view. For example, 0 gives GONE and 1500 shows
        // whatever NumberFormatter.formatCount returns.
        if (count > 0) {
            binding.countView.visibility = View.VISIBLE
            binding.countView.text = NumberFormatter.formatCount(count)
        } else {
            binding.countView.visibility = View.GONE
        }
    }
}
