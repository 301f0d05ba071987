/*
 * Holder for a small style row that exposes its binding to the adapter.
 */
package com.velvoto.crucio.feature.role.editor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemAiSketchStyleSmallBinding

import unnamed.DimenUtils

class AiSketchStyleViewHolder(val binding: ItemAiSketchStyleSmallBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Pixel size, fixed at 60 dp, that the adapter requests when it builds the preview image URL.
     */
    val imageSize: Int = DimenUtils.dpToPx(60)

    companion object {
        fun create(parent: ViewGroup): AiSketchStyleViewHolder {
            return AiSketchStyleViewHolder(ItemAiSketchStyleSmallBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
