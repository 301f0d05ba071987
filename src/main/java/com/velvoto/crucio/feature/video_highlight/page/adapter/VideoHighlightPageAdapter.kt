/*
 * Binds highlight items into a staggered grid of cards. An empty payload list triggers a full
 * bind, which sets the cover, episode label, description, author, click handlers, like state and
 * theme colours. A non-empty payload whose first element is the Int 1 only refreshes the like
 * state, with animation. User and item clicks, as well as like taps, go to the shared listener.
 */
package com.velvoto.crucio.feature.video_highlight.page.adapter

import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import app.lanravel.skypaging.SkyPagingAdapter

import com.facebook.drawee.generic.RoundingParams
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.theme.R

import unnamed.HighlightItem
import unnamed.HighlightItemListener
import unnamed.ReaderItemDiffCallback

class VideoHighlightPageAdapter(private val listener: HighlightItemListener) : SkyPagingAdapter<HighlightItem, RecyclerView.ViewHolder>(ReaderItemDiffCallback()) {
    override fun bindItem(data: HighlightItem, holder: RecyclerView.ViewHolder, position: Int) {
        // The cast is the only thing this override does.
        holder as VideoHighlightStaggeredViewHolder
    }

    override fun bindWithPayloads(data: HighlightItem, holder: RecyclerView.ViewHolder, position: Int, payload: MutableList<Any>) {
        holder as VideoHighlightStaggeredViewHolder

        val highlight = data.highlight
        // An empty payload means a full bind. Any payload means a partial update of an already
        // bound row.
        if (payload.isEmpty()) {
            val binding = holder.binding
            val author = data.author
            // A null description becomes empty, and the visibility check below then hides the
            // view.
            val highlightText = highlight.desc ?: ""
            val coverSize = holder.coverSize

            binding.coverView.setImageURI(ApiUrl.Image.avatarUrl(coverSize, data.video.coverImageUuid))
            // The story index is zero-based, so index 2 displays as 第3话.
            binding.labelView.text = "第${data.story.index + 1}话"
            binding.descView.text = highlightText
            binding.descView.isVisible = highlightText.isNotEmpty()

            binding.avatarView.setImageURI(ApiUrl.Image.smallUrl(holder.avatarSize, author.avatarUuid))
            binding.avatarView.setOnClickListener {
                listener.onUserClick(author.uuid)
            }

            binding.authorView.text = author.name
            binding.authorView.setOnClickListener {
                listener.onUserClick(author.uuid)
            }

            binding.root.setOnClickListener {
                listener.onItemClick(data)
            }

            // Passing false sets the like icon directly without playing the animation.
            holder.bindLikeState(highlight, false, listener)

            // Colours are reapplied on every full bind, so a recycled holder always ends up with
            // this card styling.
            binding.coverLayout.setCardColors(
                R.color.theme_surface, null, R.color.fade_black_10_daynight
            )
            binding.descView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.fade_black_90_daynight))
            binding.avatarView.hierarchy.roundingParams = RoundingParams.asCircle().apply {
                setBorder(ContextCompat.getColor(holder.itemView.context, R.color.fade_black_10_daynight), 1f)
            }
            binding.authorView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.fade_black_60_daynight))
            binding.likeView.setNormalColor(
                ContextCompat.getColor(holder.itemView.context, R.color.fade_black_40_daynight)
            )
            // The like count turns accent-coloured when activated, which bindLikeState sets from
            // isLiked.
            binding.likeCountView.stateHelper.setTextColors(ContextCompat.getColor(holder.itemView.context, R.color.fade_black_40_daynight), textActivated = ContextCompat.getColor(holder.itemView.context, R.color.accent1_daynight))
            binding.likeCountView.refreshState()
        } else {
            // Only the first payload element is read. A non-Int payload, or any value other than
            // 1, leaves the row unchanged.
            when (val action = payload.firstOrNull() as? Int) {
                1 -> {
                    // 点赞操作
                    holder.bindLikeState(highlight, true, listener)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return VideoHighlightStaggeredViewHolder.create(parent)
    }
}
