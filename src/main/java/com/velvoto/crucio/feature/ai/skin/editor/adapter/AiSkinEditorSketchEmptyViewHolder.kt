/*
 * Wraps an inflated empty-state sketch row's root view for the list adapter, with no state or
 * behaviour of its own.
 */
package com.velvoto.crucio.feature.ai.skin.editor.adapter

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemAiSkinEditorSketchEmptyBinding

class AiSkinEditorSketchEmptyViewHolder(binding: ItemAiSkinEditorSketchEmptyBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object
}
