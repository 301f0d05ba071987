/*
 * Fills a search result row from a character and its optional author: avatar, name, description
 * and an "@"-prefixed author name. The description and author views are hidden when their text is
 * null or empty and shown otherwise. Both states are set on every bind, so reused rows carry
 * nothing over.
 */
package com.velvoto.crucio.ui.search.searchresult.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSearchAiCharacterBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import density.DensityUtils
import unnamed.AiCharacterComposite

class SearchResultAiCharacterViewHolder(val binding: ItemSearchAiCharacterBinding) : RecyclerView.ViewHolder(binding.root) {
    private val avatarSize = DensityUtils.dp(50)

    fun bind(aiCharacterComposite: AiCharacterComposite) {
        binding.avatarView.setImageURI(ApiUrl.Image.getImageUrl(aiCharacterComposite.character.avatarImageUuid, avatarSize))

        binding.titleText.text = aiCharacterComposite.character.name

        // Description if available
        val description = aiCharacterComposite.character.desc.orEmpty()
        if (description.isNotEmpty()) {
            binding.descView.text = description
            binding.descView.visibility = android.view.View.VISIBLE
        } else {
            binding.descView.visibility = android.view.View.GONE
        }

        // Author name if available
        val username = aiCharacterComposite.author?.name.orEmpty()
        if (username.isNotEmpty()) {
            // An author named abc is shown as @abc.
            binding.authorView.text = "@$username"
            binding.authorView.visibility = android.view.View.VISIBLE
        } else {
            binding.authorView.visibility = android.view.View.GONE
        }
    }

    companion object Creator {
        fun create(viewGroup: ViewGroup): SearchResultAiCharacterViewHolder {
            val binding = ItemSearchAiCharacterBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
            return SearchResultAiCharacterViewHolder(binding)
        }
    }
}
