/*
 * Feeds a RecyclerView that mixes section header rows (Session) and story rows (Story). Each row's
 * view type is its layout resource id, so getItemViewType, onCreateViewHolder and onBindViewHolder
 * must keep using the same two ids. Header rows receive sessionListener when they are bound, while
 * story rows wire their click through ClickDispatcher5 with the adapter itself. Through
 * ListItemProvider, the adapter reports titles for header rows and marks only those rows as
 * enabled.
 */
package com.velvoto.crucio.feature.moment.publish.story.recommend.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemMomentEditorStoryPageBinding
import com.velvoto.crucio.feature.moment.publish.story.page.adapter.MomentEditorStoryPageViewHolder
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import unnamed.ClickDispatcher5
import unnamed.FeedItem3 as FeedItem
import unnamed.ListItemProvider
import unnamed.MomentStoryRecommendLambda

internal class MomentEditorStoryRecommendAdapter : BaseRecyclerAdapter<FeedItem, RecyclerView.ViewHolder>(), ListItemProvider {
    /**
     * Read on each header bind, so a new value reaches already bound headers only after they are
     * bound again.
     */
    var sessionListener: MomentStoryRecommendLambda? = null
    var storyListener: MomentStoryRecommendLambda? = null

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is FeedItem.Story -> R.layout.item_moment_editor_story_page
            is FeedItem.Session -> R.layout.item_moment_editor_recommend_session
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == R.layout.item_moment_editor_story_page) {
            // Destructuring takes the first component of the Story item, its StoryComposite.
            val (storyComposite) = items[position] as FeedItem.Story
            (holder as MomentEditorStoryPageViewHolder).bindStory(storyComposite)
            // The click listener is replaced on every bind, so a recycled row never keeps the
            // handler of the story it showed before.
            holder.itemView.setOnClickListener(ClickDispatcher5(this, storyComposite, 10))
        } else if (holder.itemViewType == R.layout.item_moment_editor_recommend_session) {
            (holder as MomentEditorStoryRecommendSessionViewHolder).bind((items[position] as FeedItem.Session), sessionListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_moment_editor_story_page -> MomentEditorStoryPageViewHolder(ItemMomentEditorStoryPageBinding.inflate(LayoutInflater.from(parent.context), parent))
            R.layout.item_moment_editor_recommend_session -> MomentEditorStoryRecommendSessionViewHolder(parent)
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    /**
     * An out-of-range position or a story row yields an empty string instead of throwing.
     */
    override fun getItemTitle(position: Int): String {
        val feedItem = items.getOrNull(position) as? FeedItem.Session
        return feedItem?.title ?: ""
    }

    /**
     * Story rows and out-of-range positions both return false, so only headers count as enabled.
     */
    override fun isItemEnabled(position: Int): Boolean {
        return items.getOrNull(position) is FeedItem.Session
    }
}
