/*
 * Lists AI character recommendations grouped under session headers. Each FeedItem2 is either a
 * Session header, with a title and an optional more button, or an Ai row drawn by the shared
 * character holder. Layout ids serve as view types, so getItemViewType and onCreateViewHolder must
 * agree. Taps on rows and on more buttons go to two separate callbacks.
 */
package com.velvoto.crucio.feature.moment.publish.ai.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.R
import com.velvoto.crucio.feature.moment.publish.ai.AiCharacterRecommendCallback
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder

import unnamed.FeedItem2
import unnamed.ListItemProvider

/**
 * AI角色推荐适配器
 */
class MomentEditorAiRecommendAdapter : BaseRecyclerAdapter<FeedItem2, RecyclerView.ViewHolder>(), ListItemProvider {
    var characterListener: AiCharacterRecommendCallback? = null
    /**
     * Receives the session's type when its more button is tapped.
     */
    var sessionListener: AiCharacterRecommendCallback? = null

    /**
     * Only Session headers count as enabled; Ai rows and out-of-range positions return false.
     */
    override fun isItemEnabled(position: Int): Boolean {
        return items.getOrNull(position) is FeedItem2.Session
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The when has no else, so it covers every FeedItem2 subtype; a new subtype needs a branch
     * here and in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is FeedItem2.Session -> R.layout.item_moment_editor_recommend_session
            is FeedItem2.Ai -> R.layout.item_moment_editor_ai_character
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_moment_editor_recommend_session -> {
                val viewHolder = holder as MomentEditorAiRecommendSessionViewHolder
                val sessionItem = items[position] as FeedItem2.Session

                // This listener is read at bind time, so replacing sessionListener later affects
                // only rows bound after that. characterListener, by contrast, is read on each tap.
                val aiCharacterSessionCallback = sessionListener

                val binding = viewHolder.binding
                val textView = binding.textView
                val moreView = binding.moreView

                textView.text = sessionItem.title

                moreView.visibility = if (sessionItem.showMore) View.VISIBLE else View.GONE

                moreView.setOnClickListener { _ ->
                    aiCharacterSessionCallback?.invoke(sessionItem.type)
                }
            }

            R.layout.item_moment_editor_ai_character -> {
                val feedItem = items[position] as FeedItem2.Ai
                val aiCharacter = feedItem.aiCharacter

                val viewHolder = holder as MomentEditorAiCharacterPageViewHolder
                viewHolder.bindData(aiCharacter)

                viewHolder.itemView.setOnClickListener { _ ->
                    characterListener?.invoke(aiCharacter)
                }
            }
        }
    }

    /**
     * Any view type other than the two layout ids falls back to UnsupportedViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_moment_editor_ai_character -> MomentEditorAiCharacterPageViewHolder.create(parent)

            R.layout.item_moment_editor_recommend_session -> MomentEditorAiRecommendSessionViewHolder.create(parent)

            else -> UnsupportedViewHolder.create(parent)
        }
    }

    /**
     * Returns the header title for a Session item; for other items and out-of-range positions it
     * returns an empty string.
     */
    override fun getItemTitle(position: Int): String {
        val item = items.getOrNull(position)
        return if (item is FeedItem2.Session) item.title else ""
    }
}
