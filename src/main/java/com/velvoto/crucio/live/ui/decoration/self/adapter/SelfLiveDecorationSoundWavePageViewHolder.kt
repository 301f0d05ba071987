/*
 * Binds one owned sound wave decoration row: its name, a remaining-time title and a cover image,
 * plus a state view whose visibility marks the selected item. The adapter calls bind for full
 * binds and calls setSelectedState alone for selection-only updates.
 */
package com.velvoto.crucio.live.ui.decoration.self.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSelfLiveDecorationSoundWavePageBinding
import unnamed.dp
import image.ImageUrls
import cb.Decoration
import xc.DurationFormatter
import xc.formatRemainingTime

class SelfLiveDecorationSoundWavePageViewHolder(
    private val binding: ItemSelfLiveDecorationSoundWavePageBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Computed once per holder and passed with the image to ImageUrls.buildImageUrl for the cover.
     */
    private val coverSize = 80.dp

    @SuppressLint("SetTextI18n")
    fun bind(decoration: Decoration, selected: Boolean) {
        binding.descriptionText.text = decoration.name
        binding.titleText.text = "剩余${DurationFormatter.formatRemainingTime(decoration)}"
        binding.coverImage.setImageURI(ImageUrls.buildImageUrl(decoration.image, coverSize))
        setSelectedState(selected)
    }

    fun setSelectedState(selected: Boolean) {
        binding.stateView.isVisible = selected
    }

    companion object Factory {
        /**
         * attachToRoot is false because RecyclerView attaches the item view itself.
         */
        fun create(parent: ViewGroup): SelfLiveDecorationSoundWavePageViewHolder {
            return SelfLiveDecorationSoundWavePageViewHolder(
                ItemSelfLiveDecorationSoundWavePageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
