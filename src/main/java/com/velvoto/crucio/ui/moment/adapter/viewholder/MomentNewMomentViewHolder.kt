/*
 * Fills a RecyclerView row for a newly posted moment. bind fills the header and content binders
 * and then sets the root's tap and long press only when item clicks are enabled and the moment is
 * visible. The like state can be refreshed in three ways: bindMoment passes no listener, bindLike
 * takes an explicit animated flag, and bindLikePayload animates when the first payload is 1. A
 * long press offers links to the moment and to its text.
 */
package com.velvoto.crucio.ui.moment.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import moment.view.MomentHeaderBinder2
import moment.view.MomentNewMomentHolder
import com.velvoto.crucio.databinding.ItemMomentFeedNewMomentBinding
import storyfeed.display.ItemDisplayConfig
import app.event2.NamedEvent
import feed2.FeedItem
import li.etc.skywidget.text.ExpandableTextView
import app.event.MomentLinks
import unnamed.Moment
import navigation.PlaceholderNavigationActions

class MomentNewMomentViewHolder(binding: ItemMomentFeedNewMomentBinding, config: ItemDisplayConfig) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The constructor parameters are kept in private properties because methods cannot reach plain
     * constructor parameters.
     */
    private val binding: ItemMomentFeedNewMomentBinding = binding
    private val config: ItemDisplayConfig = config
    private val header: MomentHeaderBinder2 = MomentHeaderBinder2(binding.momentHeaderLayout, config)
    private val content: MomentNewMomentHolder = MomentNewMomentHolder(binding.momentLayout, config, this)

    /**
     * Both conditions must hold. For example, an enabled config with an invisible moment leaves
     * the root disabled and without listeners, so nothing stale from a reused holder fires.
     */
    private fun bindClickListeners(momentComposite: FeedItem, callback: PlaceholderNavigationActions) {
        if (config.isItemClickEnabled && momentComposite.info.isVisible) {
            binding.root.isEnabled = true
            binding.root.setOnClickListener { onMomentClick(callback, momentComposite, it) }
            binding.root.setOnLongClickListener { onMomentLongClick(momentComposite, callback, it) }
        } else {
            binding.root.isEnabled = false
            binding.root.setOnClickListener(null)
            binding.root.setOnLongClickListener(null)
        }
    }

    /**
     * Passes only the moment to bindLikeState, with no listener and no animation flag.
     */
    fun bindMoment(momentBean: Moment) {
        content.bindLikeState(momentBean)
    }

    fun bindExpandListener(listener: ExpandableTextView.OnExpandStateChangeListener?) {
        content.setExpandListener(listener)
    }

    /**
     * Unlike bindLikePayload, the caller chooses whether the change is animated.
     */
    fun bindLike(momentBean: Moment, animated: Boolean, likeMomentListener: (String, Boolean) -> Unit) {
        content.bindLikeAction(momentBean, animated, likeMomentListener)
    }

    fun bind(momentComposite: FeedItem, callback: PlaceholderNavigationActions) {
        header.bindHeader(momentComposite, callback)
        content.bind(momentComposite, callback)
        bindClickListeners(momentComposite, callback)
    }

    /**
     * A null item, an empty payload list, or a first payload other than 1 leaves the row
     * unchanged. Otherwise the like state is redrawn with animation from the entry's info.
     */
    fun bindLikePayload(momentComposite: FeedItem?, payloads: List<Any>, likeMomentListener: (String, Boolean) -> Unit) {
        if (momentComposite == null) {
            return
        }
        // payload 1: refresh the like state only
        if (payloads.firstOrNull() == 1) {
            content.bindLikeAction(momentComposite.info, true, likeMomentListener)
        }
    }

    companion object {
        fun create(parent: ViewGroup, config: ItemDisplayConfig): MomentNewMomentViewHolder {
            return MomentNewMomentViewHolder(ItemMomentFeedNewMomentBinding.inflate(LayoutInflater.from(parent.context), parent, false), config)
        }

        private fun onMomentClick(callback: PlaceholderNavigationActions, momentComposite: FeedItem, v: View) {
            callback.onMomentClick(momentComposite)
        }

        /**
         * Returns false for an unavailable moment. Otherwise it adds one link, plus a text link
         * when there is text, and returns true. For example, a non-editable moment with text "ok"
         * gives [uuidLink(uuid, "moment"), textLink("ok")], and an editable moment without text
         * gives [momentLink(uuid)].
         */
        private fun onMomentLongClick(momentComposite: FeedItem, callback: PlaceholderNavigationActions, v: View): Boolean {
            val momentBean = momentComposite.info
            if (!momentBean.available) {
                return false
            }
            val uuid = momentBean.uuid
            val actions = mutableListOf<NamedEvent>()
            if (momentComposite.info.isEditable) {
                actions.add(MomentLinks.momentLink(uuid))
            } else {
                actions.add(MomentLinks.uuidLink(uuid, "moment"))
            }
            val text = momentComposite.info.text
            if (!text.isNullOrEmpty()) {
                actions.add(MomentLinks.textLink(text))
            }
            callback.onStoriesSelected(actions)
            return true
        }
    }
}
