/*
 * Binds a landscape ad card inside the story chat list, sizing its cover and media images from the
 * ad's reported dimensions. Construction gives the description area a 70%-opaque black placeholder
 * background. The adapter then calls bindMedia, which derives an aspect ratio and requests a
 * dominant-color-processed cover bounded by maxWidth. Depending on hasVideo, it either shows
 * imageView with a second size-bounded request or shows videoLayout instead.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import android.graphics.Color
import android.net.Uri
import androidx.core.graphics.ColorUtils
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.base.tools.media.DominantColorHelper
import com.velvoto.crucio.databinding.ItemDialogChatAdLandscapeGmBinding
import unnamed.PlaceholderDrawables
import com.facebook.imagepipeline.common.ResizeOptions
import unnamed.DimenUtils

class DialogAdChatLandscapeGMViewHolder(
    val binding: ItemDialogChatAdLandscapeGmBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Pixel bound for every resize request in bindMedia; on a density of 2 this is 680.
     */
    var maxWidth = DimenUtils.dpToPx(340)
    var cardWidth = -1
    /**
     * Pixel size of R.dimen.character_avatar_story, read once when the holder is created.
     */
    val avatarSize = itemView.context.resources.getDimensionPixelSize(R.dimen.character_avatar_story)

    init {
        // 255 * 0.7f is 178.5, which truncates to an alpha of 178.
        val backgroundColor = ColorUtils.setAlphaComponent(Color.BLACK, (255 * 0.7f).toInt())
        binding.descView.background = PlaceholderDrawables.createPlaceholder(backgroundColor)
    }

    fun bindMedia(url: String?, width: Int?, height: Int?, hasVideo: Boolean) {
        val safeWidth = width ?: 0
        val safeHeight = height ?: 0
        // A missing or zero dimension falls back to 16:9, so the divisions below never divide by
        // zero.
        val ratio = if (safeWidth == 0 || safeHeight == 0) {
            16 / 9f
        } else {
            safeWidth.toFloat() / safeHeight
        }
        val mediaLayout = binding.mediaLayout
        val videoLayout = binding.videoLayout
        val imageView = binding.imageView
        mediaLayout.setMediaSize(safeWidth, safeHeight)
        val uri = url?.toUri() ?: Uri.EMPTY
        binding.coverView.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(uri).apply {
                // Cover height follows the ratio; with maxWidth 680 and a 1280x720 ad, the size is
                // 680 x 382.
                setResizeOptions(ResizeOptions(maxWidth, (maxWidth / ratio).toInt()))
                setPostprocessor(DominantColorHelper.createConfig())
            }.build()
        )
        // The visibility flags in both branches are set on every bind, so a recycled holder never
        // keeps the previous ad's state.
        if (hasVideo) {
            var inputWidth = maxWidth
            var inputHeight = maxWidth
            // Keeps the longer side at maxWidth; a 720x1280 ad (ratio 0.5625) with maxWidth 680
            // requests 382 x 680.
            if (ratio >= 1F) {
                inputHeight = (inputWidth / ratio).toInt()
            } else {
                inputWidth = (inputHeight * ratio).toInt()
            }
            imageView.isVisible = true
            imageView.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(uri).apply {
                    setResizeOptions(ResizeOptions(inputWidth, inputHeight))
                }.build()
            )
            videoLayout.isVisible = false
        } else {
            imageView.isVisible = false
            videoLayout.isVisible = true
        }
    }

    companion object
}
