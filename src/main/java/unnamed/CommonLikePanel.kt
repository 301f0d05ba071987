/*
 * Binds a moment feed card's comment-count, like and comment-button row from one MomentFeedItem,
 * and builds that card's overflow menu. bind first shows the root and hides all three sections. It
 * then hides the whole row for an unavailable or invisible moment, or picks a branch by item
 * subtype that calls bindCount, bindCollectButton and bindCommentClick to show only the parts that
 * apply. Because every call starts from that reset, a reused binding keeps no section visible from
 * an earlier item. The companion's buildActions needs no view and returns stick, then delete or
 * report, then copy entries.
 */
package unnamed

import android.view.View
import androidx.core.view.isVisible
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeCommonLikeLayoutBinding
import unnamed.MomentFeedItem.DiscussItem
import unnamed.MomentFeedItem.MomentEntry
import unnamed.MomentFeedItem.ReactionItem
import unnamed.MomentFeedItem.StoryItem
import unnamed.MomentFeedItem.VideoHighlightItem

/**
 * Holds only the view binding; all card state arrives through bind arguments, so one instance can
 * be rebound as items change.
 */
class CommonLikePanel(val binding: IncludeCommonLikeLayoutBinding) {
    /**
     * isProfileMe picks the fallback when the linked discussion, story or highlight is missing or
     * unusable: the profile owner still gets the comment button alone, while anyone else sees the
     * row hidden.
     */
    fun bind(item: MomentFeedItem, config: MomentConfig, target: DiscussTarget, isInitialized: Boolean, allowLikeAction: Boolean) {
        val isProfileMe = config.isProfileMe
        val momentCard = item.moment

        binding.root.isVisible = true
        binding.commentCountLayout.isVisible = false
        binding.likeLayout.isVisible = false
        binding.commentButton.isVisible = false

        // Checked after the reset so the early return leaves no section visible; it covers every
        // subtype because momentCard comes from the shared item.
        if (!momentCard.available || !momentCard.isVisible) {
            binding.root.isVisible = false
            return
        }

        when (item) {
            is MomentEntry -> {
                bindCount(momentCard.commentCount)
                // Only the moment and discussion branches give the like view a click handler.
                bindCollectButton(momentCard.liked, momentCard.likeCount, allowLikeAction, ViewBinderDispatcher(target, momentCard, 6) as (View) -> Unit)
                // From a detail view the moment shows its counts and like, but returns before the
                // comment button is bound, so that button stays hidden.
                if (config.isFromDetail) return
                // Every comment-button listener in bind gets the same four arguments plus a
                // trailing integer that differs per call site, 0 through 8.
                bindCommentClick(ActionClickListener3(target, item, config, isInitialized, 0))
            }

            is DiscussItem -> {
                val discuss = item.discussComposite?.discuss
                // An unavailable discussion falls through to the owner-only fallback and never
                // shows its counts.
                if (discuss != null && discuss.available) {
                    bindCount(discuss.commentCount)
                    bindCollectButton(discuss.liked, discuss.likeCount, allowLikeAction, ViewBinderDispatcher(target, discuss, 7) as (View) -> Unit)
                    bindCommentClick(ActionClickListener3(target, item, config, isInitialized, 1))
                    return
                }

                if (isProfileMe) {
                    bindCommentClick(ActionClickListener3(target, item, config, isInitialized, 2))
                    return
                }

                binding.root.isVisible = false
            }

            is ReactionItem -> {
                val storyComposite = item.storyComposite
                // A story in private mode for a visitor is treated the same as a missing one.
                if (storyComposite != null && !storyComposite.inPrivateModeForVisitor) {
                    bindCount(storyComposite.commentCount)
                    // Liking is not offered here: the button is shown unliked and without a click handler
                    bindCollectButton(false, storyComposite.likeCount, allowLikeAction, null)

                    // Non-owners still see counts and like here, just no comment button; the
                    // return keeps the fallback below from running.
                    if (isProfileMe) {
                        bindCommentClick(ActionClickListener3(target, item, config, isInitialized, 3))
                    }
                    return
                }

                if (isProfileMe) {
                    bindCommentClick(ActionClickListener3(target, item, config, isInitialized, 4))
                    return
                }

                binding.root.isVisible = false
            }

            is VideoHighlightItem -> {
                val highlight = item.highlightComposite?.highlight
                // A missing or unavailable highlight gets the same owner-only fallback as the
                // other branches.
                if (highlight == null || !highlight.isAvailable) {
                    if (isProfileMe) {
                        bindCommentClick(ActionClickListener3(target, item, config, isInitialized, 5))
                        return
                    }

                    binding.root.isVisible = false
                    return
                }

                bindCount(highlight.commentCount)
                bindCollectButton(false, highlight.likeCount, allowLikeAction, null)

                if (isProfileMe) {
                    bindCommentClick(ActionClickListener3(target, item, config, isInitialized, 6))
                }
            }

            is StoryItem -> {
                val storyComposite = item.storyComposite
                val xstory = storyComposite?.xstory
                if (storyComposite == null || xstory == null) {
                    if (isProfileMe) {
                        bindCommentClick(ActionClickListener3(target, item, config, isInitialized, 7))
                        return
                    }

                    binding.root.isVisible = false
                    return
                }

                // Only the story branch makes the comment count itself clickable; other bindCount
                // calls pass no listener, so their count layout is made non-clickable.
                val action = ActionClickListener(target, this, storyComposite, 3)
                bindCount(xstory.commentCount, action)
                bindCollectButton(false, xstory.likeCount, allowLikeAction, null)

                if (isProfileMe) {
                    bindCommentClick(ActionClickListener3(target, item, config, isInitialized, 8))
                }
            }

            else -> {
                binding.root.isVisible = false
            }
        }
    }

    /**
     * Shows the like section; the count text is hidden when the formatted count is empty, and its
     * activated state mirrors isLiked.
     */
    fun bindCollectButton(isLiked: Boolean, count: Number?, allowLikeAction: Boolean, clickListener: ((View) -> Unit)?) {
        binding.likeLayout.isVisible = true
        if (clickListener != null) {
            binding.likeView.setOnClickListener(clickListener)
        } else {
            binding.likeView.setOnClickListener(null)
            // setOnClickListener(null) alone leaves an Android view clickable, so clickability is
            // cleared too and the view stops taking taps.
            binding.likeView.isClickable = false
        }

        val likeCount = CountFormatter.toShowCount(count)
        binding.likeCountView.setText(likeCount)
        binding.likeCountView.isActivated = isLiked
        binding.likeCountView.isVisible = likeCount.isNotEmpty()

        // Animate only when liking is allowed and the item is already liked; otherwise set the state directly
        if (allowLikeAction && isLiked) {
            binding.likeView.playAnimation()
        } else {
            binding.likeView.updateActivated(isLiked)
        }
    }

    /**
     * Shows the comment count; with the default null listener the layout's old handler is removed
     * and it stops being clickable.
     */
    fun bindCount(count: Int?, listener: View.OnClickListener? = null) {
        binding.commentCountLayout.isVisible = true
        binding.commentCountView.text = CountFormatter.toShowCount(count)

        if (listener != null) {
            binding.commentCountLayout.setOnClickListener(listener)
        } else {
            binding.commentCountLayout.setOnClickListener(null)
            binding.commentCountLayout.isClickable = false
        }
    }

    fun bindCommentClick(clickListener: View.OnClickListener?) {
        binding.commentButton.isVisible = true
        // Unlike the other two helpers, a null listener only clears the handler; the button stays
        // visible and its clickable flag is not changed.
        binding.commentButton.setOnClickListener(clickListener)
    }

    fun clickComment() {
        // Runs whatever listener the last bind put on the comment button, or nothing if none was
        // set.
        binding.commentButton.performClick()
    }

    companion object {
        /**
         * Works from item and config alone, so a menu can be built without a bound panel.
         */
        fun buildActions(item: MomentFeedItem, config: MomentConfig, isStick: Boolean): ArrayList<MenuItemInfo> {
            val actions = ArrayList<MenuItemInfo>()

            val momentCard = item.moment

            if (config.enableStickMoment && momentCard.available) {
                val stickUuid = momentCard.uuid
                // isStick picks the label and is inverted into the event, so the entry toggles:
                // isStick=false gives the stick label with StickMomentEvent(true, uuid).
                val text: CharSequence = if (!isStick) {
                    ItemActionMenu.stickLabelWithVip()
                } else {
                    App.getContext().getString(R.string.un_stick)
                }
                actions.add(MenuItemInfo(text, StickMomentEvent(!isStick, stickUuid)))
            }

            val uuid = momentCard.uuid

            // Editable moments get delete instead of any report entry; for MomentEntry the report
            // uses the moment uuid, and for DiscussItem the discussion uuid.
            if (momentCard.editable) {
                val deleteItem = MenuItemInfo(App.getContext().getString(R.string.delete), DeleteAction(uuid))
                actions.add(deleteItem)
            } else {
                when (item) {
                    is MomentEntry -> {
                        if (momentCard.available) {
                            actions.add(ItemActionMenu.reportAction(uuid, "moment"))
                        }
                    }

                    is DiscussItem -> {
                        val discuss = item.discussComposite?.discuss
                        if (discuss != null && discuss.available) {
                            actions.add(ItemActionMenu.reportAction(discuss.uuid, "collection_discussion"))
                        }
                    }

                    else -> {
                        // Other item types offer no report action
                    }
                }
            }

            // Only moment, discussion and highlight text can be copied, each only while available;
            // stories, reactions and other types yield null.
            val copyText = when (item) {
                is MomentEntry -> {
                    if (momentCard.available) {
                        momentCard.text
                    } else {
                        null
                    }
                }

                is DiscussItem -> {
                    val discuss = item.discussComposite?.discuss
                    if (discuss != null && discuss.available) {
                        discuss.text
                    } else {
                        null
                    }
                }

                is VideoHighlightItem -> {
                    val highlight = item.highlightComposite?.highlight
                    if (highlight != null && highlight.isAvailable) {
                        highlight.desc
                    } else {
                        null
                    }
                }

                else -> {
                    null
                }
            }

            // Null or empty text adds no copy entry, so the list may end up empty.
            if (!copyText.isNullOrEmpty()) {
                actions.add(ItemActionMenu.copyAction(copyText))
            }

            return actions
        }
    }
}
