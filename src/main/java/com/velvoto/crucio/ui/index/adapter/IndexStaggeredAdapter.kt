/*
 * Staggered index adapter that renders whole composites as horizontal rows. resolveCustomViewType
 * gives a row layout only to CompositeItem entries of the two story types.
 * onCreateCustomViewHolder hands each row holder the shared recycled view pool for its type.
 * onBindCustomViewHolder accepts either a module item or a composite item. onViewAttachedToWindow
 * makes listed layouts span every column of the staggered grid.
 */
package com.velvoto.crucio.ui.index.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import analytics2.withSubTitle
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.ui.index.adapter.storynormal.IndexModuleStoryNormalViewHolder
import com.velvoto.crucio.ui.index.adapter.storysubscription.IndexModuleStorySubscriptionViewHolder

class IndexStaggeredAdapter(clickCallback: ClickCallback) : IndexBaseAdapter(clickCallback) {
    override fun onBindCustomViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        when (holder.itemViewType) {
            R.layout.item_story_horizontal -> {
                // Binding is skipped when the item is neither kind, leaving the holder showing
                // whatever it held before.
                val item = items[position]
                // Prefer the module item's composite, fall back to a plain composite item
                val module = (item as? IndexAdapter.IndexModuleAdapterItem)?.composite
                    ?: (item as? IndexAdapter.CompositeItem)?.composite ?: return
                (holder as IndexModuleStoryNormalViewHolder).bind(module, getTrackData().withSubTitle(module.indexModule.name), clickCallback)
            }

            R.layout.item_story_subscription_horizontal -> {
                val item = items[position]
                val module = (item as? IndexAdapter.IndexModuleAdapterItem)?.composite
                    ?: (item as? IndexAdapter.CompositeItem)?.composite ?: return
                (holder as IndexModuleStorySubscriptionViewHolder).bind(module, getTrackData().withSubTitle(module.indexModule.name), clickCallback)
            }
        }
    }

    override fun onCreateCustomViewHolder(viewType: Int, parent: ViewGroup): RecyclerView.ViewHolder {
        return when (viewType) {
            // Each row holder gets the shared view pool for its own view type, as IndexBaseAdapter
            // does for its module rows.
            R.layout.item_story_horizontal -> IndexModuleStoryNormalViewHolder.create(parent, poolCache.getRecycledViewPool(viewType))
            R.layout.item_story_subscription_horizontal -> IndexModuleStorySubscriptionViewHolder.create(parent, poolCache.getRecycledViewPool(viewType))
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    /**
     * A module item resolves to item_loading here even though bind can read one; composite types
     * other than the two story types also get item_loading.
     */
    override fun resolveCustomViewType(item: IndexAdapter): Int {
        if (item is IndexAdapter.CompositeItem) {
            return when (item.composite.type) {
                IndexModuleComposite.Type.STORY_NORMAL -> R.layout.item_story_horizontal
                IndexModuleComposite.Type.STORY_SUBSCRIPTION -> R.layout.item_story_subscription_horizontal
                else -> R.layout.item_loading
            }
        }
        return R.layout.item_loading
    }

    /**
     * Runs on every attach, so a recycled holder gets its span set again from its current view
     * type. Only items laid out with StaggeredGridLayoutManager params are changed.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val layoutParams = holder.itemView.layoutParams
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            when (holder.itemViewType) {
                // A listed type, such as a horizontal story row or item_loading, stretches across
                // all columns. Every other view type takes a single column.
                R.layout.item_story_normal,
                R.layout.item_story_recommend,
                R.layout.item_story_recommend_center,
                R.layout.item_index_recommend_star,
                R.layout.item_story_updated,
                R.layout.item_story_history,
                R.layout.item_story_subscription_top,
                R.layout.item_story_subscription_normal,
                R.layout.item_story_big_cover_and_long_text,
                R.layout.item_story_horizontal,
                R.layout.item_story_subscription_horizontal,
                R.layout.item_banner,
                R.layout.item_collections,
                R.layout.item_loading -> layoutParams.isFullSpan = true

                else -> layoutParams.isFullSpan = false
            }
        }
    }
}
