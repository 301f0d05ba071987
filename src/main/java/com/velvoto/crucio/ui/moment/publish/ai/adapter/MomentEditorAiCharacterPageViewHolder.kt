/*
 * Inflates and fills one AI character row: an avatar loaded from a resized image URL, the name,
 * and a description line that appears only when there is text for it.
 */
package com.velvoto.crucio.ui.moment.publish.ai.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMomentEditorAiCharacterBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import unnamed.DimensionUtils
import unnamed.AiCharacter

class MomentEditorAiCharacterPageViewHolder(private val binding: ItemMomentEditorAiCharacterBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Computed once per holder by converting 45 dp to pixels; it is passed as the size for the
     * avatar image URL.
     */
    private val avatarSize = DimensionUtils.dpToPxInt(45)

    companion object Factory {
        fun create(parent: ViewGroup): MomentEditorAiCharacterPageViewHolder {
            val binding = ItemMomentEditorAiCharacterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MomentEditorAiCharacterPageViewHolder(binding)
        }
    }

    fun bind(aiCharacter: AiCharacter) {
        binding.avatarView.setImageURI(ApiUrl.Image.resizeUrl(aiCharacter.avatarImageUuid, avatarSize))
        binding.nameView.text = aiCharacter.name
        // Visibility is set in both branches because holders are reused, and without the else
        // branch a row that once had no description would stay hidden.
        if (aiCharacter.desc.isNullOrEmpty()) {
            binding.descView.isVisible = false
        } else {
            binding.descView.isVisible = true
            binding.descView.text = aiCharacter.desc
        }
    }
}
