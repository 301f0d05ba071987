/*
 * Fills one member row with the character's avatar, name and optional description. The avatar URL
 * is built from the avatar uuid and a pixel size. Both adapters get instances through create,
 * which inflates the row binding for the parent.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group_members.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemAiChatGroupMemberBinding

import unnamed.AiCharacterBean
import unnamed.DimenUtils

class AiChatGroupMemberViewHolder(private val binding: ItemAiChatGroupMemberBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * 50 dp is converted to pixels once per holder and reused on every bind.
     */
    private val avatarSize = DimenUtils.dpToPx(50)

    fun bind(aiCharacterBean: AiCharacterBean) {
        binding.apply {
            avatarView.setImageURI(ApiUrl.Image.buildUrlOn(aiCharacterBean.avatarImageUuid, avatarSize))
            nameView.text = aiCharacterBean.name

            // A null or empty desc hides the row with GONE. Both branches set visibility because a
            // recycled holder keeps the previous item's state.
            if (aiCharacterBean.desc.isNullOrEmpty()) {
                descView.visibility = View.GONE
            } else {
                descView.visibility = View.VISIBLE
                descView.text = aiCharacterBean.getTrimmedDesc()
            }
        }
    }

    companion object {
        fun create(viewGroup: ViewGroup): AiChatGroupMemberViewHolder {
            val binding = ItemAiChatGroupMemberBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
            return AiChatGroupMemberViewHolder(binding)
        }
    }
}
