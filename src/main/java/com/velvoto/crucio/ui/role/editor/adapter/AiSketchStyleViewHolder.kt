/*
 * Shows one sketch style as a small preview image with its name. bind sets the content and
 * updateSelection sets only the row's selected state. They are separate so that the adapter can
 * refresh the selection alone during payload binds.
 */
package com.velvoto.crucio.ui.role.editor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiSketchStyleSmallBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import unnamed.AiSketchStyleBean as SketchStyle
import unnamed.DimensionUtils

class AiSketchStyleViewHolder(private val binding: ItemAiSketchStyleSmallBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * This pixel size goes to getSmallUrl together with the preview id.
     */
    private val imageSize = DimensionUtils.dpToPx(60f)

    fun bind(item: SketchStyle) {
        binding.imageView.setImageURI(ApiUrl.Image.getSmallUrl(item.previewImageUuid, imageSize))
        binding.nameView.text = item.name
    }

    fun updateSelection(selected: Boolean) {
        // Selection is shown only through the view's built-in selected state on the whole row.
        itemView.isSelected = selected
    }

    companion object StyleViewHolderFactory {
        fun create(parent: ViewGroup): AiSketchStyleViewHolder {
            val binding = ItemAiSketchStyleSmallBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AiSketchStyleViewHolder(binding)
        }
    }
}
