/*
 * Holds one finished-sketch row and shows its selection by widening the content and adding a
 * stroke. The adapter reads its size fields to build image URLs and calls setSelectedState on both
 * full and selection-only binds.
 */
package com.velvoto.crucio.feature.role.editor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiCharacterSketchDraftImageBinding
import unnamed.DimenUtils
import unnamed.ViewUtils2

class AiCharacterSketchDraftImageViewHolder(
    val binding: ItemAiCharacterSketchDraftImageBinding
) : RecyclerView.ViewHolder(binding.root) {
    val thumbnailSize = DimenUtils.dpToPx(112)
    val imageMaxSize = DimenUtils.dpToPx(480)

    /**
     * A selected row is 112dp wide, the same as the thumbnail, and an unselected one is 106dp, so
     * selecting grows the row by 6dp.
     */
    val selectedSize = DimenUtils.dpToPx(112)
    val unselectedSize = DimenUtils.dpToPx(106)

    fun setSelectedState(selected: Boolean) {
        ViewUtils2.setViewWidth(if (selected) selectedSize else unselectedSize, binding.contentLayout)
        binding.viewGroup.applyCardColors(
            0,
            strokeColor = if (selected) 0xFF45DDEA.toInt() else 0,
        )
    }

    companion object {
        fun create(parent: ViewGroup): AiCharacterSketchDraftImageViewHolder {
            return AiCharacterSketchDraftImageViewHolder(
                ItemAiCharacterSketchDraftImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
