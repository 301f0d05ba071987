/*
 * Renders a subscribed-story feed entry inside a RecyclerView. The companion's create inflates the
 * item layout, and the constructor splits that layout into a header binder and a story-card binder
 * that share one display config. Each bind passes the same FeedItem and navigation actions to both
 * binders, header first and then card, so both halves always show the same item.
 */
package com.velvoto.crucio.ui.moment.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMomentFeedSubscribeStoryBinding
import storyfeed.display.ItemDisplayConfig
import feed2.FeedItem
import moment.view.MomentFeedCardBinder
import moment.view.MomentHeaderBinder2
import navigation.PlaceholderNavigationActions

class MomentSubscribeStoryViewHolder(
    val binding: ItemMomentFeedSubscribeStoryBinding,
    val config: ItemDisplayConfig
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Built as soon as the holder is constructed, from the header sub-layout of the inflated
     * binding.
     */
    val headerHolder: MomentHeaderBinder2 = MomentHeaderBinder2(binding.momentHeaderLayout, config)

    /**
     * Created on the first bind rather than at construction. NONE skips locking, so this must only
     * be read from one thread, the way view binding normally runs. Inside the lambda, `this` is
     * the view holder, which the card binder receives.
     */
    private val storyHolder: MomentFeedCardBinder by lazy(LazyThreadSafetyMode.NONE) {
        MomentFeedCardBinder(binding.momentLayout, this, config)
    }

    fun bind(
        momentComposite: FeedItem,
        placeholderNavigationActions: PlaceholderNavigationActions
    ) {
        headerHolder.bindHeader(momentComposite, placeholderNavigationActions)
        storyHolder.bindMoment(momentComposite, placeholderNavigationActions)
    }

    companion object {
        fun create(
            viewGroup: ViewGroup,
            config: ItemDisplayConfig
        ): MomentSubscribeStoryViewHolder {
            // attachToParent is false because RecyclerView adds the item view to the parent
            // itself.
            val binding = ItemMomentFeedSubscribeStoryBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
            return MomentSubscribeStoryViewHolder(binding, config)
        }
    }
}
