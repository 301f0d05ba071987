/*
 * Row holder for one highlight card. It fixes the cover and avatar sizes used for image URLs and
 * sets the like icon and count from a highlight. It animates only when a like action is being
 * confirmed.
 */
package com.velvoto.crucio.feature.video_highlight.page.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemVideoHighlightStaggeredBinding

import unnamed.HighlightItemListener
import unnamed.VideoHighlightBean
import unnamed.dp

internal class VideoHighlightStaggeredViewHolder(
    val binding: ItemVideoHighlightStaggeredBinding
) : RecyclerView.ViewHolder(binding.root) {
    val coverSize = 220.dp
    val avatarSize = 15.dp

    /**
     * With isAction true and the highlight liked, it plays the like animation. Every other case
     * sets the icon state directly.
     */
    fun bindLikeState(highlight: VideoHighlightBean, isAction: Boolean, listener: HighlightItemListener) {
        val likeCountView = binding.likeCountView
        val likeView = binding.likeView
        val isLiked = highlight.isLiked
        likeCountView.isActivated = isLiked

        val likeCount = highlight.likeCount
        // A zero or negative count displays as 0.
        likeCountView.text = when {
            likeCount > 0 -> likeCount.toString()
            else -> "0"
        }

        if (isAction && isLiked) {
            likeView.playLikeAnimation()
        } else {
            likeView.setLiked(isLiked)
        }
        likeView.setOnClickListener {
            // isLiked is read when the tap happens, from the highlight object that was bound most
            // recently.
            listener.onLikeClick(highlight.uuid, highlight.isLiked)
        }
    }

    companion object {
        fun create(parent: ViewGroup): VideoHighlightStaggeredViewHolder {
            return VideoHighlightStaggeredViewHolder(
                ItemVideoHighlightStaggeredBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
