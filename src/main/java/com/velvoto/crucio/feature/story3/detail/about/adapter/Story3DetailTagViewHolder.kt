/*
 * Holds a tag row's binding along with the callback that gets its tap. The constructor is private,
 * so holders can only be built through create, which inflates the row from the parent's context.
 */
package com.velvoto.crucio.feature.story3.detail.about.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3DetailTagBinding

class Story3DetailTagViewHolder private constructor(
    val binding: ItemStory3DetailTagBinding,
    val onTagClick: (String) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Takes the callback at creation so the adapter's bind step can call viewHolder.onTagClick
         * without keeping its own reference.
         */
        fun create(parent: ViewGroup, onTagClick: (String) -> Unit): Story3DetailTagViewHolder {
            val binding = ItemStory3DetailTagBinding.inflate(LayoutInflater.from(parent.context), parent)
            return Story3DetailTagViewHolder(binding, onTagClick)
        }
    }
}
