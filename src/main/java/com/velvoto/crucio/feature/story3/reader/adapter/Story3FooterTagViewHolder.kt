/*
 * Wraps the footer tag item binding in a view holder; the private constructor leaves create as the
 * only way to build one, and create inflates the layout with the parent's context and the parent
 * itself.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3SegmentFooterTagBinding
import unnamed.ContextLauncher

class Story3FooterTagViewHolder private constructor(
    val binding: ItemStory3SegmentFooterTagBinding
) : RecyclerView.ViewHolder(binding.root), ContextLauncher {

    companion object {
        fun create(parent: ViewGroup): Story3FooterTagViewHolder {
            return ItemStory3SegmentFooterTagBinding
                .inflate(LayoutInflater.from(parent.context), parent)
                .let(::Story3FooterTagViewHolder)
        }
    }
}
