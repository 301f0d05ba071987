/*
 * Empty-state row for a RecyclerView: the holder keeps no reference to its binding, so the row
 * shows only its inflated layout and nothing is bound after creation.
 */
package com.velvoto.crucio.feature.role.editor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemAiCharacterSketchEmptyBinding

class AiCharacterSketchEmptyViewHolder(binding: ItemAiCharacterSketchEmptyBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup) = AiCharacterSketchEmptyViewHolder(
            ItemAiCharacterSketchEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
