/*
 * Holds one category cell and shows its icon and name from a DiscoveryCategory bean. The Factory
 * inflates the cell's binding without attaching it to the parent, which leaves attachment to
 * RecyclerView.
 */
package com.velvoto.crucio.ui.discovery.gallery.viewholder

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.DiscoveryCategoryBean as DiscoveryCategory
import com.velvoto.crucio.databinding.ItemDiscoveryCategoryChildBinding

class DiscoveryCategoryChildViewHolder(val binding: ItemDiscoveryCategoryChildBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(bean: DiscoveryCategory) {
        // A null iconUrl still reaches setImageURI as a null Uri, so the image call runs on every
        // bind.
        binding.imageView.setImageURI(bean.iconUrl?.let { Uri.parse(it) })
        binding.title.text = bean.name
    }

    companion object Factory {
        fun create(parent: ViewGroup): DiscoveryCategoryChildViewHolder {
            val binding = ItemDiscoveryCategoryChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DiscoveryCategoryChildViewHolder(binding)
        }
    }
}
