/*
 * Holds the binding for a dialog aside row, whose single text view the adapter fills.
 */
package com.velvoto.crucio.feature.story.share.image.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryShareDialogAsideBinding

class StoryShareDialogAsideViewHolder(val binding: ItemStoryShareDialogAsideBinding) : RecyclerView.ViewHolder(binding.root)
