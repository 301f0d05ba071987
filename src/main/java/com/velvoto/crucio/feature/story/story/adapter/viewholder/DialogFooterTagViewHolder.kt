package com.velvoto.crucio.feature.story.story.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.story.story.adapter.DialogFooterTagItemAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed

internal class DialogFooterTagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val copyrightView: TextView = itemView.findViewById(R.id.story_copyright_view)

    val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)

    val tagAdapter: DialogFooterTagItemAdapter = DialogFooterTagItemAdapter()

    init {
        // Lays the tags out horizontally from the start, not reversed.
        recyclerView.setLayoutManager(LinearLayoutManagerFixed(itemView.context, RecyclerView.HORIZONTAL, false))
        // With nested scrolling off, this inner list does not pass its scrolls to the parent list.
        recyclerView.setNestedScrollingEnabled(false)

        val itemAnimator = recyclerView.itemAnimator
        // Without change animations, updated tags redraw in place instead of cross-fading.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        recyclerView.setAdapter(tagAdapter)
    }

    companion object {
    }
}
