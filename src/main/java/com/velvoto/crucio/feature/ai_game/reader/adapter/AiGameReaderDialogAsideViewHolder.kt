/*
 * Holds the binding for an aside row in the reader dialog and inflates it without attaching it to
 * the parent, leaving RecyclerView to add the view.
 */
package com.velvoto.crucio.feature.ai_game.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiGameDialogAsideBinding

class AiGameReaderDialogAsideViewHolder(val binding: ItemAiGameDialogAsideBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): AiGameReaderDialogAsideViewHolder {
            return AiGameReaderDialogAsideViewHolder(
                ItemAiGameDialogAsideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
