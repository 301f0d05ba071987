/*
 * Binds one skin row. It loads a resized preview into the main image, shows an optional label
 * badge, marks default and in-use skins, and draws a border when the row is selected. The adapter
 * calls bindModel on full binds and setSelected on both full and payload binds. Tapping the right
 * badge packs the thumbnail URL, the preview URL and the main image view into a LargeImageInfo and
 * hands it to the adapter's listener.
 */
package com.velvoto.crucio.ui.ai.skin.page.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.databinding.ItemAiSkinSelectableSketchBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import unnamed.dpToPx
import me.relex.largeimage.LargeImageInfo
import model.SkinItem

class AiSkinSelectableItemViewHolder(val binding: ItemAiSkinSelectableSketchBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Pixel size passed to resizeUrl for both the thumbnail and the badge image.
     */
    private val thumbnailWidth = dpToPx(126) // 缩略图尺寸
    /**
     * Pixel size passed to resizeUrl for the preview shown in the row and in the large image.
     */
    private val previewHeight = dpToPx(480)

    fun setSelected(selected: Boolean) {
        // Unselected rows use colour 0, which is fully transparent as an ARGB int.
        binding.viewGroup.setBorder(0, borderColor = if (selected) 0xFF45DDEA.toInt() else 0)
        binding.viewGroup.invalidate()
    }

    fun bindModel(
        model: SkinItem,
        currentUsedSkinUuid: String?,
        itemCallback: AiSkinSelectableAdapter.OnImageClickListener?
    ) {
        val baseImageUuid = model.imageUuid
        val resizeThumbnailUrl = ApiUrl.Image.resizeUrl(baseImageUuid, thumbnailWidth)
        val resizePreviewUrl = ApiUrl.Image.resizeUrl(baseImageUuid, previewHeight)

        // The row shows the preview-size image, not the thumbnail.
        binding.imageView.setImageURI(resizePreviewUrl)

        val badgeBaseImageUuid = model.labelImageUuid
        val badgeResizePreviewUrl = ApiUrl.Image.resizeUrl(badgeBaseImageUuid, thumbnailWidth)
        // A null or empty URL hides the label, and the else branch clears leftImage so that a
        // recycled row does not keep a previous item's badge.
        if (!badgeResizePreviewUrl.isNullOrEmpty()) {
            binding.labelView.isVisible = true
            // Passing the old controller lets Fresco reuse it, and animated badges start playing
            // once loaded.
            binding.leftImage.controller = Fresco.newDraweeControllerBuilder()
                .setOldController(binding.leftImage.controller)
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(badgeResizePreviewUrl.toUri()).build())
                .setAutoPlayAnimations(true)
                .build()
        } else {
            binding.labelView.isVisible = false
            binding.leftImage.setImageURI(Uri.EMPTY)
        }

        // 根据模式和选中状态控制显示
        binding.defaultView.isVisible = model is SkinItem.DefaultSkinModel
        // Follows the uuid passed in by the adapter, so a change to it needs a full rebind rather
        // than the selection payload.
        binding.currentView.isVisible = model.uuid == currentUsedSkinUuid

        // Replaced on every bind, so it captures this item's URLs.
        binding.rightBadge.setOnClickListener {
            onImageClicked(itemCallback, resizeThumbnailUrl, resizePreviewUrl, this)
        }
    }

    companion object {
        fun create(parent: ViewGroup): AiSkinSelectableItemViewHolder {
            val binding = ItemAiSkinSelectableSketchBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return AiSkinSelectableItemViewHolder(binding)
        }

        /**
         * When itemCallback is null, the info is built but never delivered.
         */
        private fun onImageClicked(
            itemCallback: AiSkinSelectableAdapter.OnImageClickListener?,
            resizeThumbnailUrl: String?,
            resizePreviewUrl: String?,
            viewHolder: AiSkinSelectableItemViewHolder
        ) {
            val largeImageInfo = LargeImageInfo.Builder().apply {
                setThumbnailUrl(resizeThumbnailUrl)
                setImageUrl(resizePreviewUrl)
                // The target is the row's main image view.
                setTargetView(viewHolder.binding.imageView)
            }.build()
            itemCallback?.onImageClick(largeImageInfo)
        }
    }
}
