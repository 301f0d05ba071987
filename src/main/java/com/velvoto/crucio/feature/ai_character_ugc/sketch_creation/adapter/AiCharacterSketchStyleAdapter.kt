/*
 * Shows sketch style choices in a RecyclerView list: each model's preview image, name and selected
 * flag are bound into an AiCharacterSketchStyleViewHolder, and taps are reported through
 * onItemClick. Items are keyed by style.style for diffing.
 */
package com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.api.base.ApiUrl
import unnamed.AiCharacterSketchStyleModel

/**
 * 角色 Sketch 风格适配器
 */
class AiCharacterSketchStyleAdapter(
    val onItemClick: (AiCharacterSketchStyleModel) -> Unit = {},
) : ListAdapter<AiCharacterSketchStyleModel, RecyclerView.ViewHolder>(
    DataClassDiffCallback { it.style.style }
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AiCharacterSketchStyleViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        val holder = holder as AiCharacterSketchStyleViewHolder
        val bean = getItem(position)
        val style = bean.style

        holder.binding.imageView.setImageURI(ApiUrl.Image.buildUrlOn(style.previewImageUuid, holder.imageSize))
        holder.binding.textView.text = style.name
        holder.binding.root.isSelected = bean.selected

        // The listener captures the model bound here, so each rebind replaces it with the current
        // item.
        holder.itemView.setOnClickListener {
            onItemClick(bean)
        }
    }
}
