/*
 * Binds one image or default background row. It loads the picture that fits the background kind,
 * sets the title and the selection mark, and hands the clicked position to a lambda from the
 * adapter, which owns the selection logic. The adapter calls setSelected on its own for
 * payload-only refreshes, so those skip reloading the image.
 */
package com.velvoto.crucio.live.ui.prepare.adapter

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemLiveBackgroundBinding
import com.velvoto.crucio.live.model.internal.LivePrepareBackground
import density.DensityUtils as DimenUtils
import app.image.ImageUrlBuilder

class LiveBackgroundViewHolder(val binding: ItemLiveBackgroundBinding): RecyclerView.ViewHolder(binding.root) {
    private val imageSize = DimenUtils.dp2px(54)

    fun bind(background: LivePrepareBackground, selected: Boolean, onItemClickListener: (Int) -> Unit) {
        when (background) {
            is LivePrepareBackground.Default -> {
                // The default entry shows a black placeholder. Setting Uri.EMPTY replaces any
                // image a recycled Image row left behind.
                binding.backgroundImage.hierarchy.setPlaceholderImage(
                    ColorDrawable(ContextCompat.getColor(binding.root.context, R.color.black))
                )
                binding.backgroundImage.setImageURI(Uri.EMPTY)
            }
            is LivePrepareBackground.Image -> {
                // Clears the black placeholder that a recycled Default row may have left, then
                // requests the image by its uuid at the 54dp pixel size.
                binding.backgroundImage.hierarchy.setPlaceholderImage(null)
                binding.backgroundImage.setImageURI(ImageUrlBuilder.buildImageUrl(background.imageUuid, imageSize))
            }
            else -> {}
        }
        binding.titleText.text = background.name
        setSelected(selected)

        // The position is read when the click happens, not when the row is bound, so it stays
        // correct after items move.
        binding.root.setOnClickListener { onItemClickListener.invoke(bindingAdapterPosition) }
    }

    fun setSelected(selected: Boolean) {
        binding.selectView.isVisible = selected
    }

    companion object FACTORY {
        fun create(parent: ViewGroup): LiveBackgroundViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemLiveBackgroundBinding.inflate(inflater, parent, false)
            return LiveBackgroundViewHolder(binding)
        }
    }
}
