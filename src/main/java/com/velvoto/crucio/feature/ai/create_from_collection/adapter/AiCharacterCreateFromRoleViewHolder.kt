/*
 * Wraps the inflated role row binding and computes its 50dp avatar size in pixels once per holder.
 * `create` uses the parent only for layout params and leaves attachment to RecyclerView.
 */
package com.velvoto.crucio.feature.ai.create_from_collection.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiCharacterFromRoleBinding
import unnamed.DimenUtils

class AiCharacterCreateFromRoleViewHolder(val binding: ItemAiCharacterFromRoleBinding) : RecyclerView.ViewHolder(binding.root) {
    val avatarSize = DimenUtils.dpToPx(50)

    companion object {
        fun create(parent: ViewGroup): AiCharacterCreateFromRoleViewHolder =
            AiCharacterCreateFromRoleViewHolder(
                ItemAiCharacterFromRoleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
    }
}
