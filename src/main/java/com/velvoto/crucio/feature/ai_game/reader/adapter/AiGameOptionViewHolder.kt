/*
 * Wraps the binding of one option row and inflates it with the parent's context;
 * AiGameOptionsAdapter creates and binds these holders.
 */
package com.velvoto.crucio.feature.ai_game.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiGameGenerateOptionBinding

class AiGameOptionViewHolder(val binding: ItemAiGameGenerateOptionBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): AiGameOptionViewHolder {
            return AiGameOptionViewHolder(
                ItemAiGameGenerateOptionBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
