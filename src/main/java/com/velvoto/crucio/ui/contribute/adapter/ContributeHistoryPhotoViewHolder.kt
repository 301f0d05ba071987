/*
 * Shows one photo in a SimpleDraweeView, loaded from a URL built from the image UUID and the width
 * fixed when the holder is created. The Factory inflates the item layout and stores that width, so
 * each holder requests images at the same size on every bind.
 */
package com.velvoto.crucio.ui.contribute.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import app.image.ImageUrlBuilder as ImageUrlHelper

class ContributeHistoryPhotoViewHolder(itemView: View, private val imageWidth: Int) : RecyclerView.ViewHolder(itemView) {
    val imageView = itemView.findViewById<SimpleDraweeView>(R.id.item_contribute_history_image_view)

    fun bindImage(imageUuid: String) {
        // The URL carries the cell width, so the image request is sized to the cell rather than to
        // the full image.
        val url = ImageUrlHelper.Builder.buildUrl(imageUuid, imageWidth)

        imageView.setImageURI(url)
    }

    companion object Factory {
        fun create(parent: ViewGroup, imageWidth: Int): ContributeHistoryPhotoViewHolder {
            val itemView = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_contribute_history_photo, parent, false)

            return ContributeHistoryPhotoViewHolder(itemView, imageWidth)
        }
    }
}
