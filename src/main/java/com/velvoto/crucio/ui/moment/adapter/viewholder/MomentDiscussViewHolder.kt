/*
 * Fills a RecyclerView row for a discussion attached to a feed entry. bind reads the entry's
 * relatedCover and stops before touching any view when it is null. Otherwise it fills the header
 * and discussion binders, and then bindActions wires tap and long press according to
 * config.isItemClickEnabled. A long press builds a list of links that depends on whether the
 * discussion belongs to a moment or to a collection. It hands that list to the callback only when
 * the list is not empty.
 */
package com.velvoto.crucio.ui.moment.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import moment.view.MomentDiscussBinder
import unnamed.MomentHeaderBinder
import com.velvoto.crucio.databinding.ItemMomentFeedDiscussBinding
import storyfeed.display.ItemDisplayConfig
import app.event2.NamedEvent
import feed2.FeedItem
import li.etc.skywidget.text.ExpandableTextView
import app.event.MomentLinks
import navigation.PlaceholderNavigationActions
import unnamed.DiscussComposite

class MomentDiscussViewHolder(private val binding: ItemMomentFeedDiscussBinding, private val config: ItemDisplayConfig) : RecyclerView.ViewHolder(binding.root) {
    private val header: MomentHeaderBinder = MomentHeaderBinder(binding.momentHeaderLayout, config)
    private val discussContent: MomentDiscussBinder = MomentDiscussBinder(binding.momentDiscussLayout, config, this)

    /**
     * config is fixed at construction, so every bind of this holder takes the same branch. The
     * listeners are still reassigned on each call so they capture the current discussComposite and
     * momentUuid. Disabling the root also keeps the row from responding to presses when clicks are
     * off.
     */
    fun bindActions(momentUuid: String, discussComposite: DiscussComposite, callback: PlaceholderNavigationActions) {
        if (config.isItemClickEnabled) {
            binding.root.isEnabled = true
            binding.root.setOnClickListener { onDiscussClick(callback, discussComposite, it) }
            binding.root.setOnLongClickListener { onDiscussLongClick(discussComposite, momentUuid, callback, it) }
        } else {
            binding.root.isEnabled = false
            binding.root.setOnClickListener(null)
            binding.root.setOnLongClickListener(null)
        }
    }

    fun bindExpandListener(listener: ExpandableTextView.OnExpandStateChangeListener?) {
        discussContent.setExpandListener(listener)
    }

    fun bind(momentComposite: FeedItem, callback: PlaceholderNavigationActions) {
        val momentUuid = momentComposite.info.uuid
        // The moment uuid is read before the null check. It is passed along so that a long press
        // on a moment discussion can link back to its moment.
        val discussComposite = momentComposite.relatedCover ?: return

        header.bind(discussComposite, callback)
        discussContent.bind(discussComposite, callback)
        bindActions(momentUuid, discussComposite, callback)
    }

    /**
     * The discussion composite is passed in directly rather than read from a FeedItem. Only a
     * first payload equal to 1 triggers a redraw.
     */
    fun bindLikePayload(discussComposite: DiscussComposite, payloads: List<Any>, likeMomentListener: (String, Boolean) -> Unit) {
        // payload 1: refresh the like state only
        if (payloads.firstOrNull() == 1) {
            discussContent.bindLike(discussComposite, true, likeMomentListener)
        }
    }

    companion object {
        fun create(viewGroup: ViewGroup, config: ItemDisplayConfig): MomentDiscussViewHolder {
            return MomentDiscussViewHolder(ItemMomentFeedDiscussBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false), config)
        }

        private fun onDiscussClick(callback: PlaceholderNavigationActions, discussComposite: DiscussComposite, v: View) {
            callback.onDiscussClick(discussComposite)
        }

        /**
         * Trace of the cases. A moment discussion with a non-empty momentUuid gives
         * [momentLink(momentUuid)], and with an empty uuid it gives an empty list. A collection
         * discussion with text "abc" gives [uuidLink(discussUuid, "collection_discussion"),
         * textLink("abc")]. A discussion with neither flag set gives an empty list.
         */
        private fun onDiscussLongClick(discussComposite: DiscussComposite, momentUuid: String, callback: PlaceholderNavigationActions, v: View): Boolean {
            val discussBean = discussComposite.discuss
            val discussUuid = discussBean.uuid

            val actions = mutableListOf<NamedEvent>()
            if (discussBean.isMomentDiscuss) {
                if (momentUuid.isNotEmpty()) {
                    actions.add(MomentLinks.momentLink(momentUuid))
                }
            } else if (discussBean.isCollectionDiscuss) {
                actions.add(MomentLinks.uuidLink(discussUuid, "collection_discussion"))
            }

            // The text link is offered only for collection discussions, never for moment
            // discussions.
            if (discussBean.isCollectionDiscuss) {
                val text = discussComposite.discuss.text
                if (!text.isNullOrEmpty()) {
                    actions.add(MomentLinks.textLink(text))
                }
            }

            // With no actions the callback is not called, and returning false leaves the long
            // press unconsumed.
            if (actions.isEmpty()) {
                return false
            }

            callback.onStoriesSelected(actions)
            return true
        }
    }
}
