/*
 * Binds a traditional ad card in the story chat list. The flow matches the landscape chat ad, but
 * it uses the ad-prefixed views and a larger 420dp bound. Construction puts a 70%-opaque black
 * placeholder behind adInfoLayout. bindMedia derives a ratio that falls back to 16:9. It loads a
 * dominant-color cover into adCoverView, then either shows adImageView with a size-bounded request
 * or shows adVideoLayout.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import android.graphics.Color
import android.net.Uri
import androidx.core.graphics.ColorUtils
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.base.tools.media.DominantColorHelper
import com.velvoto.crucio.databinding.ItemDialogTraditionalAdGmBinding
import unnamed.PlaceholderDrawables
import com.facebook.imagepipeline.common.ResizeOptions
import unnamed.DimenUtils

class DialogAdTraditionalGMViewHolder(
    val binding: ItemDialogTraditionalAdGmBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * On a density of 2 this is 840 pixels; the cover for a 16:9 fallback is then requested at 840
     * x 472.
     */
    private val maxWidth = DimenUtils.dpToPx(420)

    init {
        val backgroundColor = ColorUtils.setAlphaComponent(Color.BLACK, (255 * 0.7f).toInt())
        binding.adInfoLayout.background = PlaceholderDrawables.createPlaceholder(backgroundColor)
    }

    fun bindMedia(url: String?, width: Int?, height: Int?, hasVideo: Boolean) {
        val safeWidth = width ?: 0
        val safeHeight = height ?: 0
        val ratio = if (safeWidth == 0 || safeHeight == 0) {
            16 / 9f
        } else {
            safeWidth.toFloat() / safeHeight
        }
        val mediaLayout = binding.adMediaLayout
        val videoLayout = binding.adVideoLayout
        val imageView = binding.adImageView
        // Receives the raw values, so a missing dimension reaches the layout as 0 while the ratio
        // uses 16:9.
        mediaLayout.setMediaSize(safeWidth, safeHeight)

        // A null url becomes Uri.EMPTY rather than skipping the request, so the cover view is
        // still reset on rebind.
        val uri = url?.toUri() ?: Uri.EMPTY
        binding.adCoverView.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(uri).apply {
                setResizeOptions(ResizeOptions(maxWidth, (maxWidth / ratio).toInt()))
                setPostprocessor(DominantColorHelper.createConfig())
            }.build()
        )

        if (hasVideo) {
            var inputWidth = maxWidth
            var inputHeight = maxWidth
            // Landscape media keeps width at maxWidth and shrinks height; portrait media keeps
            // height at maxWidth and shrinks width.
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
