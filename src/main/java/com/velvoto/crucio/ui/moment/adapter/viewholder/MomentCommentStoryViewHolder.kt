/*
 * Fills one RecyclerView row for a feed entry that shows a comment on a story. The header binder
 * and the comment binder are created once per holder, and bind fills both before it wires the
 * row's listeners, so those listeners capture the current item. A long press builds a list of
 * NamedEvent links and hands it to the callback, while a tap forwards the related story only when
 * one exists. bindLikePayload is a partial refresh that redraws only the like state.
 */
package com.velvoto.crucio.ui.moment.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import moment.view.MomentCommentBinder
import moment.view.MomentHeaderBinder2
import com.velvoto.crucio.databinding.ItemMomentFeedCommentStoryBinding
import storyfeed.display.ItemDisplayConfig
import app.event2.NamedEvent
import feed2.FeedItem
import li.etc.skywidget.text.ExpandableTextView
import app.event.MomentLinks
import navigation.PlaceholderNavigationActions
import unnamed.StoryComposite

class MomentCommentStoryViewHolder(private val binding: ItemMomentFeedCommentStoryBinding, private val config: ItemDisplayConfig) : RecyclerView.ViewHolder(binding.root) {
    private val header: MomentHeaderBinder2 = MomentHeaderBinder2(binding.momentHeaderLayout, config)
    /**
     * The comment binder receives this holder as its third argument, after the view and the
     * config.
     */
    private val commentContent: MomentCommentBinder = MomentCommentBinder(binding.momentCommentLayout, config, this)

    /**
     * Both listeners are reassigned on every call because RecyclerView reuses holders. Clearing
     * the click listener when there is no story stops a tap from opening the story of a previously
     * bound item.
     */
    fun bindClicks(momentComposite: FeedItem, callback: PlaceholderNavigationActions) {
        binding.root.setOnLongClickListener { onMomentLongClick(momentComposite, callback, it) }

        val relatedAd = momentComposite.relatedAd
        // This null check smart-casts the local relatedAd to non-null, so the lambda can pass it
        // as a StoryComposite.
        if (relatedAd?.story != null) {
            binding.root.setOnClickListener { onCommentClick(callback, relatedAd, it) }
        } else {
            binding.root.setOnClickListener(null)
        }
    }

    fun bindExpandListener(listener: ExpandableTextView.OnExpandStateChangeListener) {
        commentContent.setExpandListener(listener)
    }

    fun bind(momentComposite: FeedItem, callback: PlaceholderNavigationActions) {
        header.bindHeader(momentComposite, callback)
        commentContent.bind(momentComposite, callback)
        bindClicks(momentComposite, callback)
    }

    /**
     * A null item returns before anything is touched. An empty payload list, or one whose first
     * element is not 1, also redraws nothing.
     */
    fun bindLikePayload(momentComposite: FeedItem?, payloads: List<Any>, likeCommentListener: (String, String, Boolean) -> Unit) {
        if (momentComposite == null) {
            return
        }

        // payload 1: refresh the like state only
        if (payloads.firstOrNull() == 1) {
            commentContent.bindLike(momentComposite.relatedMedia, momentComposite.info.uuid, true, likeCommentListener)
        }
    }

    companion object {
        fun create(parent: ViewGroup, config: ItemDisplayConfig): MomentCommentStoryViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            return MomentCommentStoryViewHolder(ItemMomentFeedCommentStoryBinding.inflate(LayoutInflater.from(parent.context), parent, false), config)
        }

        private fun onCommentClick(callback: PlaceholderNavigationActions, storyComposite: StoryComposite, v: View) {
            callback.onStoryCommentClick(storyComposite)
        }

        /**
         * Returns false for an unavailable moment, so the long press is not consumed. Otherwise
         * exactly one link is added, followed by an optional text link, and the method returns
         * true. For example, an editable moment with text "hi" gives [momentLink(uuid),
         * textLink("hi")], and a non-editable moment with no text gives [uuidLink(uuid,
         * "moment_comment")].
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
                actions.add(MomentLinks.uuidLink(uuid, "moment_comment"))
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
