/*
 * Holds the inflated style-row binding and the 60 dp thumbnail size, in pixels, at which the
 * adapter requests images.
 */
package com.velvoto.crucio.feature.ai_gallery.creator

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiImageStyleBinding
import unnamed.DimenUtils

internal class AiImageStyleViewHolder(val binding: ItemAiImageStyleBinding) : RecyclerView.ViewHolder(binding.rootView) {
    val thumbSize = DimenUtils.dpToPx(60)

    companion object
}
