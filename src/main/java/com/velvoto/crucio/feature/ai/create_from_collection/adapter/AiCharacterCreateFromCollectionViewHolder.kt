/*
 * Holds the binding for one collection row and computes its 45dp avatar size in pixels once per
 * holder. `create` inflates the row with the parent for layout params but does not attach it,
 * leaving attachment to RecyclerView.
 */
package com.velvoto.crucio.feature.ai.create_from_collection.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiCharacterFromCollectionBinding
import unnamed.DimenUtils

class AiCharacterCreateFromCollectionViewHolder(val binding: ItemAiCharacterFromCollectionBinding) : RecyclerView.ViewHolder(binding.root) {
    val avatarSize = DimenUtils.dpToPx(45)

    companion object {
        fun create(parent: ViewGroup): AiCharacterCreateFromCollectionViewHolder =
            AiCharacterCreateFromCollectionViewHolder(
                ItemAiCharacterFromCollectionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
    }
}
