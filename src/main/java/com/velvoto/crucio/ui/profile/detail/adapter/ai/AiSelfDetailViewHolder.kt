/*
 * Binds one AI character's avatar and name into a row. Each bind overwrites both, so a reused row
 * shows nothing from its previous item.
 */
package com.velvoto.crucio.ui.profile.detail.adapter.ai

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSelfAiCharacterBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import density.DensityUtils as SizeUtils
import unnamed.AiCharacter

class AiSelfDetailViewHolder(val binding: ItemSelfAiCharacterBinding) : RecyclerView.ViewHolder(binding.root) {
    private val avatarSize = SizeUtils.dp(50)

    fun bind(aiCharacter: AiCharacter) {
        binding.avatarView.setImageURI(ApiUrl.Image.getImageUrl(aiCharacter.avatarImageUuid, avatarSize))
        binding.nameText.text = aiCharacter.name
    }

    companion object Creator {
        fun create(parent: ViewGroup): AiSelfDetailViewHolder {
            // Inflated with the parent for layout params but not attached, since RecyclerView adds
            // the row itself.
            val binding = ItemSelfAiCharacterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return AiSelfDetailViewHolder(binding)
        }
    }
}
