/*
 * Inflates one photo cell and shows an image in its drawee view, loaded from a URL built for a
 * fixed pixel width; the adapter passes the same width to every cell it creates.
 */
package com.velvoto.crucio.feature.contribute.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl

class ContributeHistoryPhotoViewHolder(itemView: View, val imageWidth: Int) : RecyclerView.ViewHolder(itemView) {
    companion object {
        fun inflate(parent: ViewGroup, imageWidth: Int): ContributeHistoryPhotoViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_contribute_history_photo, parent, false)
            return ContributeHistoryPhotoViewHolder(view, imageWidth)
        }
    }
    val imageView: SimpleDraweeView = itemView.findViewById(R.id.image_view)

    /**
     * img goes straight to the URL builder along with imageWidth, and binding a recycled holder
     * again replaces its previous image URI.
     */
    fun bind(img: String) {
        imageView.setImageURI(ApiUrl.Image.buildImageUrl(img, imageWidth))
    }
}
