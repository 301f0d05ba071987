/*
 * Keeps the binding of one character row and a fixed size in pixels that the adapter uses to
 * request that row's avatar thumbnail.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor.adapter

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemVideoHighlightUgcCharacterBinding

import unnamed.dp

internal class VideoHighlightUgcCharacterViewHolder(
    val binding: ItemVideoHighlightUgcCharacterBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
    }

    val sizePx = 80.dp
}
