/*
 * Row holder for one draft item. It wraps the inflated draft item binding and fixes the cover size
 * that the draft adapter uses to request the cover image URL.
 */
package com.velvoto.crucio.feature.video_highlight.drafts.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemVideoHighlightDraftBinding

import unnamed.dp

internal class VideoHighlightDraftItemViewHolder(
    val binding: ItemVideoHighlightDraftBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Size passed to ApiUrl.Image.avatarUrl when the adapter builds this row's cover URL.
     */
    val coverSize = 90.dp

    companion object {
        fun create(parent: ViewGroup): VideoHighlightDraftItemViewHolder {
            return VideoHighlightDraftItemViewHolder(
                ItemVideoHighlightDraftBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
