/*
 * Holds the inflated add-tile binding for UploadImage2Adapter, which sets the tile's click on its
 * root view. create inflates into parent without attaching, leaving the attach to RecyclerView.
 */
package com.velvoto.crucio.base.tools.uploadimage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemUploadImageAdd2Binding

class UploadImageAdd2ViewHolder(val binding: ItemUploadImageAdd2Binding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): UploadImageAdd2ViewHolder {
            val binding = ItemUploadImageAdd2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
            return UploadImageAdd2ViewHolder(binding)
        }
    }
}
