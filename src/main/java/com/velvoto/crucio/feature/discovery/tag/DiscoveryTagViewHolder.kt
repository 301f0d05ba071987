/*
 * Builds holders for the category rows. The private constructor makes create the only way to build
 * one, and create inflates the binding with the parent's context so the row uses the parent's
 * theme.
 */
package com.velvoto.crucio.feature.discovery.tag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDiscoveryTagBinding

class DiscoveryTagViewHolder private constructor(val binding: ItemDiscoveryTagBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): DiscoveryTagViewHolder {
            return DiscoveryTagViewHolder(ItemDiscoveryTagBinding.inflate(LayoutInflater.from(parent.context), parent))
        }
    }
}
