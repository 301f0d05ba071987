/*
 * Binds one gallery tile in either a delete mode or a normal image-click mode. The adapter passes
 * imageSize, which is 160 dp converted to pixels, when it builds the image URL. The adapter calls
 * bindItem on every full bind and on refresh payloads.
 */
package com.velvoto.crucio.feature.ai_gallery.gallery.adapter

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.ItemAiGalleryBinding
import li.etc.skycommons.R
import unnamed.AiImageComposite
import unnamed.DimenUtils
import unnamed.ItemClickListener5
import unnamed.StateListener

class AiGalleryViewHolder(val binding: ItemAiGalleryBinding) : RecyclerView.ViewHolder(binding.root) {
    val imageSize = DimenUtils.dpToPx(160)

    /**
     * Each branch resets everything the other branch sets (visibility, listeners, overlay,
     * clickability), since a recycled holder may still carry the previous mode's state.
     */
    fun bindItem(item: AiImageComposite, canDelete: Boolean, listener: StateListener?) {
        val deleteView = binding.deleteView
        val imageView = binding.imageView

        if (canDelete) {
            deleteView.visibility = View.VISIBLE
            // mode 0: click on the delete overlay
            deleteView.setOnClickListener(ItemClickListener5(listener, item, 0))

            // The fade_black_30 overlay darkens the image while deletion is available.
            val overlayDrawable = ColorDrawable(ContextCompat.getColor(App.context, R.color.fade_black_30))
            val genericDraweeHierarchy = imageView.hierarchy
            genericDraweeHierarchy.setOverlayImage(overlayDrawable)

            // Clearing the image's listener and clickability leaves the delete view as the only
            // tap target in this mode.
            imageView.setOnClickListener(null)
            imageView.isClickable = false
        } else {
            deleteView.visibility = View.GONE
            deleteView.setOnClickListener(null)

            val genericDraweeHierarchy = imageView.hierarchy
            genericDraweeHierarchy.setOverlayImage(null)

            // mode 1: click on the image itself
            imageView.setOnClickListener(ItemClickListener5(listener, item, 1))
        }
    }
}
