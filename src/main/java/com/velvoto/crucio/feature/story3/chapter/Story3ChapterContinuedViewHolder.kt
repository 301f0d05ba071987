/*
 * Holds the row for the chapter list's "continued" entry, which Story3ChapterAdapter creates for
 * that view type. It binds no data. create inflates the layout with the parent's context and
 * passes the parent.
 */
package com.velvoto.crucio.feature.story3.chapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3ChapterContinuedBinding

class Story3ChapterContinuedViewHolder(binding: ItemStory3ChapterContinuedBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): Story3ChapterContinuedViewHolder {
            return Story3ChapterContinuedViewHolder(
                ItemStory3ChapterContinuedBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent)
            )
        }
    }
}
