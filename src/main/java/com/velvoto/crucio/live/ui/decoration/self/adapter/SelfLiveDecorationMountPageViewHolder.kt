/*
 * Fills one list row for an owned mount decoration: name, remaining time, the mount image and a
 * selection marker. create inflates the row without attaching it to the parent; bind sets all
 * views, and updateSelectionState can be called alone to flip only the marker when the selection
 * moves.
 */
package com.velvoto.crucio.live.ui.decoration.self.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cb.Decoration
import com.velvoto.crucio.databinding.ItemSelfLiveDecorationMountPageBinding
import image.ImageUrls
import xc.DurationFormatter
import xc.formatRemainingTime
import unnamed.dpToPx

class SelfLiveDecorationMountPageViewHolder(private val binding: ItemSelfLiveDecorationMountPageBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * The 120 dp size is converted to pixels once per holder.
     */
    private val imageSize = dpToPx(120)
    fun bind(decoration: Decoration, selected: Boolean) {
        binding.descriptionText.text = decoration.name
        binding.titleText.text = "\u5269\u4f59" + DurationFormatter.formatRemainingTime(decoration)
        // The image URL is built from the decoration image and that pixel size.
        binding.mountImage.setImageURI(
            ImageUrls.buildImageUrl(decoration.image, imageSize)
        )
        updateSelectionState(selected)
    }
    fun updateSelectionState(selected: Boolean) {
        // The marker shows only for the selected row and is otherwise removed from layout.
        binding.stateView.visibility = if (selected) View.VISIBLE else View.GONE
    }

    companion object {
        fun create(parent: ViewGroup): SelfLiveDecorationMountPageViewHolder {
            val inflater: LayoutInflater = LayoutInflater.from(parent.context)
            val holder = SelfLiveDecorationMountPageViewHolder(
                ItemSelfLiveDecorationMountPageBinding.inflate(inflater, parent, false)
            )
            return holder
        }
    }
}
