/*
 * Builds the section-title row for the dialogue comment list. create inflates the section layout
 * without attaching it to the parent, and the holder exposes that root as a TextView for the
 * adapter to fill.
 */
package com.velvoto.crucio.feature.story3.dialogue_comment.render

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStory3DialogueCommentSectionBinding

class Story3CommentSectionViewHolder private constructor(
    itemView: View,
    val bindSurfaceColor: Boolean = false
) : RecyclerView.ViewHolder(itemView) {
    /**
     * The cast requires the layout's root view to be a TextView; any other root throws
     * ClassCastException as the holder is built.
     */
    val textView: TextView = itemView as TextView

    companion object {
        fun create(parent: ViewGroup, bindSurfaceColor: Boolean): Story3CommentSectionViewHolder {
            return Story3CommentSectionViewHolder(
                ItemStory3DialogueCommentSectionBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_story3_dialogue_comment_section, parent, false)
                ).root,
                bindSurfaceColor
            )
        }
    }
}
