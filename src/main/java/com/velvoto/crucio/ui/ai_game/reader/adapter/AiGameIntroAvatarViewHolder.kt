/*
 * Binds one role avatar row by loading the role's avatar image into the root view at a fixed size.
 */
package com.velvoto.crucio.ui.ai_game.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiGameIntroAvatarBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import unnamed.DimensionUtils
import unnamed.AiGameRoleBean as GameRole

class AiGameIntroAvatarViewHolder(private val binding: ItemAiGameIntroAvatarBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Computed once per holder and reused for every bind.
     */
    private val avatarSize = DimensionUtils.dp(30)

    fun bind(role: GameRole) {
        val avatarUrl = role.avatarImageUuid
        // The holder sets no click handling; the adapter adds it after bind.
        binding.rootView.setImageURI(ApiUrl.Image.resizedUrl(avatarUrl, avatarSize))
    }

    companion object {
        fun create(parent: ViewGroup): AiGameIntroAvatarViewHolder = AiGameIntroAvatarViewHolder(
            ItemAiGameIntroAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
