/*
 * Fills a RecyclerView row for a feed entry about a newly released story. The header binder is
 * built when the holder is constructed. The card binder is built only on the first read of
 * storyCard, which normally happens on the first call to bind. bind then passes the same item and
 * callback to both binders.
 */
package com.velvoto.crucio.ui.moment.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import moment.view.MomentFeedCardBinder
import moment.view.MomentHeaderBinder2
import com.velvoto.crucio.databinding.ItemMomentFeedReleaseStoryBinding
import storyfeed.display.ItemDisplayConfig
import feed2.FeedItem
import navigation.PlaceholderNavigationActions

/**
 * 发布新story的动态
 */
class MomentReleaseStoryViewHolder(binding: ItemMomentFeedReleaseStoryBinding, config: ItemDisplayConfig) : RecyclerView.ViewHolder(binding.root) {
    private val binding: ItemMomentFeedReleaseStoryBinding = binding
    private val config: ItemDisplayConfig = config
    private val header: MomentHeaderBinder2 = MomentHeaderBinder2(binding.momentHeaderLayout, config)
    /**
     * NONE skips synchronization, so the first access must happen on a single thread, as view
     * binding does on the main thread. Inside the lambda, this refers to the holder, which the
     * card binder takes as its second argument.
     */
    private val storyCardLazy: Lazy<MomentFeedCardBinder> = lazy(LazyThreadSafetyMode.NONE) { MomentFeedCardBinder(binding.momentLayout, this, config) }

    /**
     * This getter is public, so any outside read also creates the card binder if it does not exist
     * yet.
     */
    val storyCard: MomentFeedCardBinder
        get() = storyCardLazy.value

    fun bind(momentComposite: FeedItem, callback: PlaceholderNavigationActions) {
        header.bindHeader(momentComposite, callback)
        storyCard.bindMoment(momentComposite, callback)
    }

    companion object {
        fun create(parent: ViewGroup, config: ItemDisplayConfig): MomentReleaseStoryViewHolder {
            return MomentReleaseStoryViewHolder(ItemMomentFeedReleaseStoryBinding.inflate(LayoutInflater.from(parent.context), parent, false), config)
        }
    }
}
