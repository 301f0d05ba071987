/*
 * Header adapter for a moment detail list, showing at most one row for the current FeedItem. Each
 * public update method is synchronized and calls applyComposite with a payload: null for a full
 * bind, 1 for the like state, 2 for the moment content, 3 for counts. applyComposite picks insert,
 * change or remove at position 0 from whether the old and new items are null. The payload-aware
 * onBindViewHolder turns that payload into a full or partial bind on MomentNewMomentViewHolder.
 * Only moments of type "new_moment" get that holder.
 */
package com.velvoto.crucio.ui.moment.adapter.detail

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.ui.moment.adapter.viewholder.MomentNewMomentViewHolder
import storyfeed.display.ItemDisplayPresets
import feed2.FeedItem
import navigation.PlaceholderNavigationActions

class MomentDetailHeaderAdapter(private val callback: PlaceholderNavigationActions) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null means the adapter reports zero items.
     */
    private var composite: FeedItem? = null

    @Synchronized
    fun updateComposite(momentComposite: FeedItem?) {
        // A null payload makes RecyclerView deliver an empty payload list, which leads to a full
        // bind.
        applyComposite(momentComposite, null)
    }

    @Synchronized
    fun updateContent(momentComposite: FeedItem?) {
        applyComposite(momentComposite, 2)
    }

    @Synchronized
    fun updateLikeState(momentComposite: FeedItem?) {
        applyComposite(momentComposite, 1)
    }

    @Synchronized
    fun updateCount(momentComposite: FeedItem?) {
        applyComposite(momentComposite, 3)
    }

    override fun getItemCount(): Int {
        return when {
            composite == null -> 0
            else -> 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is a layout resource id, so onCreateViewHolder and onBindViewHolder
        // compare against the same ids. A null item or any other type maps to the unsupported
        // layout.
        return when (composite?.moment?.type) {
            "new_moment" -> R.layout.item_moment_new_moment
            else -> R.layout.item_rv_unsupported
        }
    }

    /**
     * Old and new both present gives a change with the payload, new null gives a removal, and old
     * null gives an insertion. Both null does nothing. The field is assigned before each notify so
     * that the following bind reads the new item.
     */
    fun applyComposite(momentComposite: FeedItem?, payload: Any?) {
        val oldComposite = composite
        when {
            oldComposite != null && momentComposite != null -> {
                composite = momentComposite
                // For example, updateLikeState passes 1 here, and that later selects bindLike
                // only.
                notifyItemChanged(0, payload)
            }
            momentComposite == null && oldComposite != null -> {
                composite = momentComposite
                notifyItemRemoved(0)
            }
            oldComposite == null && momentComposite != null -> {
                composite = momentComposite
                notifyItemInserted(0)
            }
            else -> {

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_moment_new_moment -> MomentNewMomentViewHolder.create(parent, ItemDisplayPresets.createDetailConfig())
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    /**
     * Left empty because RecyclerView calls the three-argument overload below, which handles both
     * full and partial binds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (holder.itemViewType == R.layout.item_moment_new_moment) {
            if (composite == null) {
                holder.itemView.visibility = View.GONE
            } else {
                holder.itemView.visibility = View.VISIBLE
                // Copied into a local because a mutable property cannot be smart-cast to non-null.
                val momentComposite = composite ?: return
                if (payloads.isEmpty()) {
                    (holder as MomentNewMomentViewHolder).bind(momentComposite, callback)
                } else {
                    // Only the first payload is read, and values other than 1, 2 or 3 bind
                    // nothing.
                    when (payloads.firstOrNull()) {
                        1 -> {
                            (holder as MomentNewMomentViewHolder).bindLike(momentComposite.moment, true, callback.onStringToggle)
                        }
                        2 -> {
                            (holder as MomentNewMomentViewHolder).bindMoment(momentComposite.moment)
                        }
                        // Payload 3 rebinds the whole holder, the same as a bind with no payload.
                        3 -> {
                            (holder as MomentNewMomentViewHolder).bind(momentComposite, callback)
                        }
                    }
                }
            }
        }
    }
}
