/*
 * Renders a feed entry for a new moment that came from a tag: a header, the moment body, an
 * optional tag button and click handling on the whole item. bind sets up each part from one
 * FeedItem and the navigation callbacks. bindPayloads handles partial refreshes without a full
 * rebind. A click opens the moment. A long press builds a list of events (delete or report, plus
 * copy when there is text) and passes it to onStoriesSelected.
 */
package com.velvoto.crucio.ui.moment.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMomentFeedTagNewMomentBinding
import storyfeed.display.ItemDisplayConfig
import app.event2.NamedEvent
import feed2.FeedItem
import li.etc.skywidget.text.ExpandableTextView
import app.event.MomentLinks
import moment.view.MomentHeaderBinder2
import moment.view.MomentNewMomentHolder
import navigation.PlaceholderNavigationActions

class MomentTagNewMomentViewHolder(
    val binding: ItemMomentFeedTagNewMomentBinding,
    val config: ItemDisplayConfig
) : RecyclerView.ViewHolder(binding.root) {

    val headerHolder = MomentHeaderBinder2(binding.momentHeaderLayout, config)
    /**
     * The body binder is given this holder, along with the body sub-layout and the shared config.
     */
    val tagHolder = MomentNewMomentHolder(binding.momentLayout, config, this)

    fun bind(
        momentComposite: FeedItem,
        placeholderNavigationActions: PlaceholderNavigationActions
    ) {
        headerHolder.bindHeader(momentComposite, placeholderNavigationActions)
        tagHolder.bind(momentComposite, placeholderNavigationActions)
        // Tag clicks go through onTagClick, which fixes isNewMoment to true before calling the tag
        // callback.
        bindTag(momentComposite, placeholderNavigationActions.onTagClick)

        // Listeners are set again on every bind because recycled holders may still carry listeners
        // from the previous item.
        bindClickListeners(momentComposite, placeholderNavigationActions)
    }

    fun setExpandListener(listener: ExpandableTextView.OnExpandStateChangeListener) {
        tagHolder.setExpandListener(listener)
    }

    private fun bindClickListeners(
        momentComposite: FeedItem,
        placeholderNavigationActions: PlaceholderNavigationActions
    ) {
        // Both conditions must hold. For example, with clicks enabled in config but an invisible
        // moment, the root is disabled and both listeners are removed.
        val enableClick = config.isItemClickEnabled && momentComposite.moment.visible
        if (enableClick) {
            binding.root.isEnabled = true
            binding.root.setOnClickListener { onMomentClick(placeholderNavigationActions, momentComposite, it) }
            binding.root.setOnLongClickListener { onMomentLongClick(momentComposite, placeholderNavigationActions, it) }
        } else {
            // Clearing the listeners here keeps a recycled view from still opening the item it
            // showed before.
            binding.root.isEnabled = false
            binding.root.setOnClickListener(null)
            binding.root.setOnLongClickListener(null)
        }
    }

    fun bindTag(
        momentComposite: FeedItem,
        showTagDetailListener: (tagName: String, isNewMoment: Boolean) -> Unit
    ) {
        val tagButton = binding.momentLayout.tagButton
        val tagName = momentComposite.moment.fromTagName
        // A null or empty tag name hides the button and leaves its text and listener untouched. A
        // hidden button cannot be tapped, so a stale listener is never reached.
        if (tagName.isNullOrEmpty()) {
            tagButton.visibility = View.GONE
        } else {
            tagButton.visibility = View.VISIBLE
            tagButton.text = tagName
            tagButton.setOnClickListener { onTagClick(showTagDetailListener, tagName, it) }
        }
    }

    /**
     * Partial bind for payload updates. A null item is ignored, only the first payload is
     * inspected, and an empty list or any other value changes nothing.
     */
    fun bindPayloads(
        momentComposite: FeedItem?,
        payloads: List<Any>,
        likeMomentListener: (momentUuid: String, like: Boolean) -> Unit
    ) {
        if (momentComposite == null) {
            return
        }

        // payload 1 refreshes only the like state
        when (payloads.firstOrNull()) {
            1 -> {
                tagHolder.bindLikeAction(momentComposite.moment, true, likeMomentListener)
            }
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            config: ItemDisplayConfig
        ): MomentTagNewMomentViewHolder {
            val binding = ItemMomentFeedTagNewMomentBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return MomentTagNewMomentViewHolder(binding, config)
        }

        /**
         * Kept in the companion so the lambdas get every input through parameters. The clicked
         * view is passed in but not read.
         */
        private fun onMomentClick(
            placeholderNavigationActions: PlaceholderNavigationActions,
            momentComposite: FeedItem,
            @Suppress("UNUSED_PARAMETER") v: View
        ) {
            placeholderNavigationActions.onMomentClick.invoke(momentComposite)
        }

        private fun onMomentLongClick(
            momentComposite: FeedItem,
            placeholderNavigationActions: PlaceholderNavigationActions,
            @Suppress("UNUSED_PARAMETER") v: View
        ): Boolean {
            val moment = momentComposite.moment

            // Returning false when the moment is unavailable builds no event list and reports the
            // long press as not handled.
            if (!moment.available) {
                return false
            }

            val momentUuid = moment.uuid
            val selectEvents = ArrayList<NamedEvent>()

            // Editable moments offer delete and all others offer report with the type string
            // "moment". For example, an editable moment with text yields [delete, copy], and a
            // non-editable moment with empty text yields [report].
            if (moment.editable) {
                selectEvents.add(MomentLinks.delete(momentUuid!!))
            } else {
                selectEvents.add(MomentLinks.report(momentUuid!!, "moment"))
            }

            val text = moment.text
            if (!text.isNullOrEmpty()) {
                selectEvents.add(MomentLinks.copy(moment.text))
            }

            placeholderNavigationActions.onStoriesSelected.invoke(selectEvents)

            // True tells the view that the long press was handled.
            return true
        }

        private fun onTagClick(
            showTagDetailListener: (tagName: String, isNewMoment: Boolean) -> Unit,
            tagName: String,
            @Suppress("UNUSED_PARAMETER") v: View
        ) {
            showTagDetailListener.invoke(tagName, true)
        }
    }
}
