/*
 * Binds the custom-background row. It shows a downsampled preview of a local image when one is
 * given, plus a selection mark, and forwards clicks to the adapter callback by position. It keeps
 * no selection state of its own; the adapter decides what to pass.
 */
package com.velvoto.crucio.live.ui.prepare.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.databinding.ItemLiveBackgroundCustomBinding
import density.DensityUtils as DimenUtils

class LiveBackgroundCustomViewHolder(val binding: ItemLiveBackgroundCustomBinding): RecyclerView.ViewHolder(binding.root) {
    /**
     * 54dp converted to pixels. Fresco decodes the local image no larger than this square, which
     * keeps large photos small in memory.
     */
    private val imageSize = DimenUtils.dp2px(54)

    fun bind(localUri: Uri?, selected: Boolean, callback: LiveBackgroundAdapter.LiveBackgroundCallback) {
        binding.imageView.isVisible = localUri != null
        if (localUri != null) {
            val request = ImageRequestBuilder.newBuilderWithSource(localUri)
                .setResizeOptions(ResizeOptions(imageSize, imageSize))
                .build()
            binding.imageView.setImageRequest(request)
        }
        binding.selectView.isVisible = selected
        // Reports bindingAdapterPosition, which is RecyclerView.NO_POSITION if the holder is no
        // longer bound to the adapter.
        binding.root.setOnClickListener { callback.onItemClick(bindingAdapterPosition) }
    }

    companion object FACTORY {
        fun create(parent: ViewGroup): LiveBackgroundCustomViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemLiveBackgroundCustomBinding.inflate(inflater, parent, false)
            return LiveBackgroundCustomViewHolder(binding)
        }
    }
}
