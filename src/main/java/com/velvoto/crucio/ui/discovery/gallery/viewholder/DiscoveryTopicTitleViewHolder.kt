/*
 * Inflates the topic section title row for the discovery list; it binds no data, since its layout
 * content is static.
 */
package com.velvoto.crucio.ui.discovery.gallery.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDiscoveryTopicTitleBinding

/**
 * The binding is not kept as a property, so nothing can be bound after inflation.
 */
class DiscoveryTopicTitleViewHolder(binding: ItemDiscoveryTopicTitleBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object TopicTitleViewHolderFactory {
        fun create(parent: ViewGroup): DiscoveryTopicTitleViewHolder {
            val binding = ItemDiscoveryTopicTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DiscoveryTopicTitleViewHolder(binding)
        }
    }
}
