/*
 * Row holder that shows one character avatar: the factory inflates the item layout without
 * attaching it to the parent, and bind loads an image whose URL is built from the character's
 * avatar uuid and a fixed size.
 */
package com.velvoto.crucio.ui.ai_quest.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemAiGameIntroAvatarBinding
import com.velvoto.crucio.network.api.base.ApiUrl


import unnamed.DimensionUtils
import unnamed.CharacterBean as AiCharacter

class ZalreViaIntroAvatarViewHolder(val binding: ItemAiGameIntroAvatarBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Computed once per holder from 30 dp and reused on every bind as the requested image size.
     */
    private val avatarSize = DimensionUtils.dp(30)

    companion object Factory {
        fun create(parent: ViewGroup): ZalreViaIntroAvatarViewHolder {
            val binding = ItemAiGameIntroAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ZalreViaIntroAvatarViewHolder(binding)
        }
    }

    fun bind(character: AiCharacter) {
        binding.rootView.setImageURI(ApiUrl.Image.resizeUrl(character.avatarUuid, avatarSize))
    }
}
