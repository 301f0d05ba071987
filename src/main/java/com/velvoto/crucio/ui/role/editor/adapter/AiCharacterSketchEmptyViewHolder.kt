/*
 * Inflates the empty-state row of the sketch list; the holder keeps no binding and has no bind
 * step, so the layout shows exactly as inflated.
 */
package com.velvoto.crucio.ui.role.editor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiCharacterSketchEmptyBinding

class AiCharacterSketchEmptyViewHolder(binding: ItemAiCharacterSketchEmptyBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object EmptyViewHolderFactory {
        fun create(parent: ViewGroup): AiCharacterSketchEmptyViewHolder {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            val binding = ItemAiCharacterSketchEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AiCharacterSketchEmptyViewHolder(binding)
        }
    }
}
