/*
 * Drives a shared comment, like and more bar through a view binding. The constructor's view mode
 * decides once which of the three sections show. The bind methods then fill the like count and
 * like icon state for a comment, discussion or moment. The composite binds decide whether the more
 * button shows. Each like bind routes taps through a companion helper that reports the item's uuid
 * and liked flag to the caller's listener.
 */
package app.like

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import app.moment.holder.MomentHeader
import com.velvoto.crucio.databinding.IncludeCommonLikeLayoutBinding
import config.DisplayConfig
import feed3.Comment
import li.etc.skycommons.view.setThrottledClickListener
import unnamed.Moment
import app.feed2.MomentComposite
import unnamed.DiscussBean as Discuss
import textformat.NumberFormatter
import unnamed.DiscussComposite

class CommonLikeController(private val binding: IncludeCommonLikeLayoutBinding, private val viewMode: Int = 4) {
    init {
        val showFirst: Boolean
        val showSecond: Boolean
        val showLike: Boolean

        // 1: comment only, 2: like only, 3: comment and like, 4: comment, like and more
        when(viewMode) {
            1 -> {
                showFirst = true
                showSecond = false
                showLike = false
            }
            2 -> {
                showFirst = false
                showSecond = true
                showLike = false
            }
            3 -> {
                binding.moreView.visibility = View.GONE
                showFirst = true
                showSecond = true
                showLike = false
            }
            4 -> {
                showFirst = true
                showSecond = true
                showLike = true
            }
            else -> {
                showFirst = true
                showSecond = true
                showLike = false
            }
        }

        // The flags are applied here once; setMoreVisible can change the more button again later.
        binding.commentLayout.visibility = if (showFirst) View.VISIBLE else View.GONE
        binding.likeLayout.visibility = if (showSecond) View.VISIBLE else View.GONE
        binding.moreView.visibility = if (showLike) View.VISIBLE else View.GONE
    }

    /**
     * Re-reads the icon tints and the more background from resources on the binding's context and
     * asks the count views and like view to restyle themselves; visibility and bound data are left
     * as they are.
     */
    fun applyTheme() {
        val context = binding.firstIcon.context
        ImageViewCompat.setImageTintList(binding.firstIcon, ContextCompat.getColorStateList(context, 2131099846))
        binding.commentCountView.refreshStyle()
        binding.likeCountView.refreshStyle()
        binding.likeView.applyTheme()
        binding.moreView.background = ContextCompat.getDrawable(context, 2131232333)
        ImageViewCompat.setImageTintList(binding.moreView, ContextCompat.getColorStateList(context, 2131099846))
    }

    /**
     * Empty text hides only the count view, not the comment layout. A given listener replaces the
     * layout's click handler; without one the layout is just made non-clickable.
     */
    fun setCommentCount(text: String, listener: View.OnClickListener? = null) {
        binding.commentCountView.text = text
        binding.commentCountView.isVisible = text.isNotEmpty()

        if (listener != null) {
            binding.commentLayout.setOnClickListener(listener)
        } else {
            binding.commentLayout.isClickable = false
        }
    }

    /**
     * Shows the text as given, unlike the bind methods, which format a number; empty text hides
     * the count view.
     */
    fun setLikeCount(text: String) {
        binding.likeCountView.text = text
        binding.likeCountView.isVisible = text.isNotEmpty()
    }

    /**
     * The three like binds share setLikeState and differ only in which item supplies the count,
     * the state and the click report; the listener gets the item's uuid and liked value.
     */
    fun bindComment(comment: Comment, animated: Boolean, listener: ((String, Boolean) -> Unit)?) {
        setLikeState(comment.liked, comment.likeCount, animated) {
            notifyCommentLike(listener, comment)
        }
    }

    fun bindDiscuss(discuss: Discuss, animated: Boolean, listener: ((String, Boolean) -> Unit)?) {
        setLikeState(discuss.liked, discuss.likeCount, animated) {
            notifyDiscussLike(listener, discuss)
        }
    }

    fun bindMoment(moment: Moment, animated: Boolean, listener: ((String, Boolean) -> Unit)?) {
        setLikeState(moment.liked, moment.likeCount, animated) {
            notifyMomentLike(listener, moment)
        }
    }

    /**
     * The more button shows only when the discussion is available or editable, and either the
     * config is in feed mode or highlighting is on and MomentHeader.highlightTypes lists
     * "collection_discussion". For example, highlighting on with that type listed, available false
     * and editable true gives a visible button; every other case hides it.
     */
    fun bindDiscussComposite(composite: DiscussComposite, config: DisplayConfig, onMoreClickListener: (() -> Unit)?) {
        val showMore = when {
            config.isFeedMode() -> {
                composite.discuss.available || composite.discuss.editable
            }
            config.isHighlightEnabled() && MomentHeader.highlightTypes.contains("collection_discussion") -> {
                composite.discuss.available || composite.discuss.editable
            }
            else -> {
                false
            }
        }

        setMoreVisible(showMore, onMoreClickListener)
    }

    /**
     * Same rule as bindDiscussComposite, but the highlight check uses the session's own type.
     * Outside feed mode, a session whose type is not in highlightTypes hides the button even if it
     * is editable.
     */
    fun bindMomentComposite(composite: MomentComposite, config: DisplayConfig, onMoreClickListener: (() -> Unit)?) {
        val showMore = when {
            config.isFeedMode() -> {
                composite.session.available || composite.session.editable
            }
            config.isHighlightEnabled() && MomentHeader.highlightTypes.contains(composite.session.type) -> {
                composite.session.available || composite.session.editable
            }
            else -> {
                false
            }
        }
        setMoreVisible(showMore, onMoreClickListener)
    }

    /**
     * The count text comes from NumberFormatter, and an empty result hides the count view.
     * isActivated carries the liked flag into the count view's state. The animation plays only for
     * an animated bind that ends liked; unliked or non-animated binds set the icon state directly.
     */
    private fun setLikeState(liked: Boolean, likeCount: Int, animated: Boolean, listener: View.OnClickListener) {
        val likeText = with(NumberFormatter) { likeCount.intToText() }
        binding.likeCountView.text = likeText
        binding.likeCountView.isActivated = liked
        binding.likeCountView.isVisible = likeText.isNotEmpty()
        // Each bind replaces the like view's tap handler, so a tap reports the most recently bound
        // item.
        binding.likeView.setThrottledClickListener {
            listener.onClick(this)
        }

        if (animated && liked) {
            binding.likeView.playLikeAnimation()
        } else {
            binding.likeView.updateLikeState(liked)
        }
    }

    /**
     * Hiding leaves any existing tap handler in place. Showing installs the listener, or marks the
     * button non-clickable when none is given.
     */
    private fun setMoreVisible(visible: Boolean, listener: (() -> Unit)?) {
        binding.moreView.isVisible = visible

        if (visible) {
            if (listener != null) {
                binding.moreView.setOnClickListener {
                    listener.invoke()
                }
            } else {
                binding.moreView.isClickable = false
            }
        }
    }

    fun setVisible(visible: Boolean) {
        binding.root.isVisible = visible
    }

    /**
     * The helpers read uuid and liked from the captured item when they are invoked, and do nothing
     * when the listener is null.
     */
    companion object {
        private fun notifyMomentLike(listener: ((String, Boolean) -> Unit)?, moment: Moment) {
            listener?.invoke(moment.uuid, moment.liked)
        }

        private fun notifyDiscussLike(listener: ((String, Boolean) -> Unit)?, discuss: Discuss) {
            listener?.invoke(discuss.uuid, discuss.liked)
        }

        private fun notifyCommentLike(listener: ((String, Boolean) -> Unit)?, comment: Comment) {
            listener?.invoke(comment.uuid, comment.liked)
        }
    }
}
