/*
 * Binds the loading row to a character by loading its avatar at a small fixed size and making a
 * tap on the avatar run showCharacterCard. A null character returns early and leaves the views
 * untouched. For a recycled holder, that means the earlier avatar and click listener stay in
 * place.
 */
package com.velvoto.crucio.ui.ai.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAiMessageLoadingBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import unnamed.DimenUtils
import unnamed.AiCharacter

class AiMessageLoadingViewHolder(val binding: ItemAiMessageLoadingBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Resolved once per holder from the app context; the same pixel size is passed to getImageUrl
     * on every bind.
     */
    private val avatarSize = DimenUtils.getDimensionPixelSize(App.context, R.dimen.avatar_size_little)

    fun bindCharacter(
        character: AiCharacter?,
        showCharacterCard: () -> Unit,
    ) {
        if (character == null) {
            return
        }

        val avatarUrl = ApiUrl.Image.getImageUrl(character.avatarImageUuid, avatarSize)
        binding.avatarView.setImageURI(avatarUrl)
        binding.avatarView.setOnClickListener {
            showCharacterCard()
        }
    }

    companion object {
        fun create(parent: ViewGroup): AiMessageLoadingViewHolder {
            val binding = ItemAiMessageLoadingBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            return AiMessageLoadingViewHolder(binding)
        }
    }
}
