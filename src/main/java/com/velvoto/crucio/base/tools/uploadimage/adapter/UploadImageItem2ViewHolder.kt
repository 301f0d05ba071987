/*
 * Holds an image-row binding and the square size that UploadImage2Adapter passes as both sides of
 * ResizeOptions.
 */
package com.velvoto.crucio.base.tools.uploadimage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemUploadImage2Binding
import unnamed.dp

class UploadImageItem2ViewHolder(val binding: ItemUploadImage2Binding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Computed once when the holder is created, not on each bind.
     */
    val imageSize: Int = 140.dp

    companion object {
        fun create(parent: ViewGroup): UploadImageItem2ViewHolder {
            val binding = ItemUploadImage2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
            return UploadImageItem2ViewHolder(binding)
        }
    }
}
