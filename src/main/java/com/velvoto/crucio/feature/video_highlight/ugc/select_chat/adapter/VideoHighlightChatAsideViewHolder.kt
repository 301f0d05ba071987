/*
 * Holds the binding of an aside chat row so the adapter can set its text and checkbox icon.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.select_chat.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemVideoHighlightDialogAsideBinding

internal class VideoHighlightChatAsideViewHolder(
    val binding: ItemVideoHighlightDialogAsideBinding
) : RecyclerView.ViewHolder(binding.root)
