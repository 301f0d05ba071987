/*
 * Holds an image-row binding plus a square imageSize of 140.dp. create inflates the row into
 * parent without attaching it and passes the shared config on to the constructor.
 */
package com.velvoto.crucio.base.tools.uploadimage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemUploadImageBinding
import unnamed.SharedInstanceHolder2
import unnamed.dp

class UploadImageViewHolder(val binding: ItemUploadImageBinding, config: SharedInstanceHolder2) : RecyclerView.ViewHolder(binding.root) {
    val imageSize: Int = 140.dp

    companion object {
        fun create(parent: ViewGroup, config: SharedInstanceHolder2): UploadImageViewHolder {
            val binding = ItemUploadImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return UploadImageViewHolder(binding, config)
        }
    }
}
