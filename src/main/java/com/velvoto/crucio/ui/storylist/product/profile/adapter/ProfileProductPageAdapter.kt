/*
 * Shows story composites as a grid of profile product cards and passes clicks and long presses
 * back to the host through two callbacks. Each bind gives the holder its own copy of the adapter's
 * track data and the isSupportStick flag. checkUserUpdate refreshes author data and then marks
 * only the affected rows. SpanLookup gives these cards one grid cell and lets every other view
 * type in the concatenated adapter fill the whole row.
 */
package com.velvoto.crucio.ui.storylist.product.profile.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import unnamed.StoryComposite
import unnamed.MenuItemInfo as NamedEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.ItemActionMenu
import unnamed.UserBean

class ProfileProductPageAdapter(private val isSupportStick: Boolean = false) : PageRecyclerDiffAdapter3<StoryComposite, ProfileProductPageViewHolder>() {
    private val concatConfig = PageLoaderAdapter.defaultConfig
    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    var onItemClick: ((StoryComposite) -> Unit)? = null
    var onMenuAction: ((List<NamedEvent>) -> Unit)? = null

    /**
     * The replaceAuthors loop runs on diffDispatcher, off the main thread, and collects the
     * indices where it returns true. The returned Job lets the caller cancel or wait for the
     * refresh.
     */
    fun checkUserUpdate(users: Map<String, UserBean>): Job {
        return launchJob {
            val indices = withContext(diffDispatcher) {
                val positions = mutableSetOf<Int>()
                for ((index, item) in items.withIndex()) {
                    if (item.replaceAuthors(users)) {
                        positions.add(index)
                    }
                }
                positions
            }

            // Only the collected positions go to the differ, with a null payload, so rows whose
            // authors did not change are not marked.
            differ.changePayload(indices, null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileProductPageViewHolder {
        return ProfileProductPageViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ProfileProductPageViewHolder, position: Int) {
        val storyComposite = getItem(position)
        // Each holder gets a copy because bindTrack writes this item's collection and position
        // into the track data.
        holder.bind(storyComposite, getTrackData().copyTrackData(), isSupportStick)
        holder.clickListener = onItemClick
        // A long press is offered when sticking is supported, or otherwise only when the
        // collection is available. The action flips the current state, so a sticky item sends
        // stickAction(uuid, false). In the other case the listener is cleared because a reused
        // holder may still carry one.
        if (isSupportStick || !storyComposite.collection.isUnavailable()) {
            holder.itemView.setOnLongClickListener {
                onMenuAction?.invoke(arrayListOf(ItemActionMenu.stickAction(storyComposite.collection.uuid, !storyComposite.isSticky)))
                true
            }
        } else {
            holder.itemView.setOnLongClickListener(null)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_profile_product_page
    }

    /**
     * Cards with item_profile_product_page take one span, and any other view type takes all
     * spanCount spans.
     */
    class SpanLookup(private val adapter: ConcatAdapter, private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val itemViewType = adapter.getItemViewType(position)
            return if (itemViewType == R.layout.item_profile_product_page) {
                1
            } else {
                spanCount
            }
        }
    }
}
