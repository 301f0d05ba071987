/*
 * Shows one AI character row with an avatar, the name and an optional description line.
 */
package com.velvoto.crucio.feature.moment.publish.ai.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemMomentEditorAiCharacterBinding

import unnamed.AiCharacter
import unnamed.DimenUtils

/**
 * AI会话角色item
 */
class MomentEditorAiCharacterPageViewHolder(val binding: ItemMomentEditorAiCharacterBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Avatar request size in pixels, computed once per holder from 45dp.
     */
    val avatarSize = DimenUtils.dpToPx(45)

    fun bindData(aiCharacter: AiCharacter) {
        binding.avatarView.setImageURI(ApiUrl.Image.smallUrl(avatarSize, aiCharacter.avatarImageUuid))
        binding.nameView.text = aiCharacter.name

        // Both branches set visibility because holders are recycled; without the GONE branch, a
        // row with no description could keep an earlier row's text visible. The check uses desc,
        // but the text shown is trimmedDesc.
        if (!aiCharacter.desc.isNullOrEmpty()) {
            binding.descView.visibility = View.VISIBLE
            binding.descView.text = aiCharacter.trimmedDesc
        } else {
            binding.descView.visibility = View.GONE
        }
    }

    companion object {
        fun create(parent: ViewGroup): MomentEditorAiCharacterPageViewHolder {
            val binding = ItemMomentEditorAiCharacterBinding.inflate(LayoutInflater.from(parent.context), parent)
            return MomentEditorAiCharacterPageViewHolder(binding)
        }
    }
}
