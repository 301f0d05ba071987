/*
 * Holds the binding for a command row in the reader dialog and creates it with the parent's layout
 * inflater.
 */
package com.velvoto.crucio.feature.ai_game.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiGameDialogCommandBinding

class AiGameReaderDialogCommandViewHolder(val binding: ItemAiGameDialogCommandBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): AiGameReaderDialogCommandViewHolder {
            return AiGameReaderDialogCommandViewHolder(
                ItemAiGameDialogCommandBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
