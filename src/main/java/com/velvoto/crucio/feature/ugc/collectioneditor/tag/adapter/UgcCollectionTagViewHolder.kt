/*
 * Holds one tag row: create inflates the row layout for the RecyclerView, and setTag writes the
 * tag string into its tagView.
 */
package com.velvoto.crucio.feature.ugc.collectioneditor.tag.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemUgcCollectionTagBinding

class UgcCollectionTagViewHolder(private val binding: ItemUgcCollectionTagBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(group: ViewGroup): UgcCollectionTagViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself.
            val binding = ItemUgcCollectionTagBinding.inflate(LayoutInflater.from(group.context), group, false)
            return UgcCollectionTagViewHolder(binding)
        }
    }

    fun setTag(tag: String) {
        binding.tagView.setText(tag)
    }
}
