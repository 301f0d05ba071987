/*
 * Shows picked images and an add tile in one RecyclerView list, using each row's key to tell rows
 * apart when the list changes. getItemViewType returns a layout id, and onCreateViewHolder maps
 * that id back to a holder, so the two must stay in step. Binding an image row dims it and shows a
 * spinner while it loads. It clears the view when the upload failed with no image, and otherwise
 * loads the local URI at the holder's square size. Clicks on the image, the delete view and the
 * add tile all go to the one listener.
 */
package com.velvoto.crucio.base.tools.uploadimage.adapter

import android.net.Uri
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.tools.uploadimage.UploadImageItem
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import unnamed.LargeImageListener2
import unnamed.UploadImageClickListener

class UploadImage2Adapter(private val listener: LargeImageListener2) : ListAdapter<UploadImageItem, RecyclerView.ViewHolder>(
    DataClassDiffCallback<UploadImageItem> { it.key }
) {
    override fun getItemViewType(position: Int): Int {
        // Layout ids double as view types, so a new row kind needs a branch here and one in
        // onCreateViewHolder.
        return when (getItem(position)) {
            is UploadImageItem.Item -> R.layout.item_upload_image2
            is UploadImageItem.Add -> R.layout.item_upload_image_add2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when (holder) {
            is UploadImageItem2ViewHolder -> {
                // The holder's type alone does not prove the item's kind, so the item is checked
                // before binding.
                if (item is UploadImageItem.Item) {
                    item.bind(holder, listener)
                }
            }
            is UploadImageAdd2ViewHolder -> {
                holder.binding.root.setOnClickListener {
                    // onReset is the add-image action: its implementers open the picker.
                    listener.onReset()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_upload_image2 -> UploadImageItem2ViewHolder.create(parent)
            R.layout.item_upload_image_add2 -> UploadImageAdd2ViewHolder.create(parent)
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    private fun UploadImageItem.Item.bind(holder: UploadImageItem2ViewHolder, listener: LargeImageListener2) {
        val binding = holder.binding
        binding.imageView.run {
            // The overlay is set or cleared on every bind, so a recycled view never keeps a
            // previous row's dimming.
            hierarchy.setOverlayImage(if (image.isLoading) ContextCompat.getDrawable(App.context, li.etc.skycommons.R.color.fade_black_50) else null)
            // Only a failure with no image clears the view; a failed row that still has an image
            // keeps loading from its local URI.
            if (image.isFailed && image.image == null) {
                setImageURI(Uri.EMPTY)
                hierarchy.reset()
            } else {
                // Decoding is capped at the holder's imageSize on both sides, which keeps memory
                // low for thumbnails.
                val request = with(holder) {
                    ImageRequestBuilder
                        .newBuilderWithSource(image.localUri)
                        .setResizeOptions(ResizeOptions(imageSize, imageSize))
                        .build()
                }
                // Passing the old controller lets Fresco reuse it when the view is rebound to
                // another image.
                controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(controller)
                    .setImageRequest(request)
                    .build()
            }
        }
        binding.loadingView.isVisible = image.isLoading
        // Both click listeners are rebuilt on each bind, so they refer to this row's current image
        // rather than a recycled one.
        binding.deleteView.setOnClickListener(UploadImageClickListener(listener, image))
        binding.imageView.setOnClickListener(UploadImageClickListener(image, listener))
    }
}
