/*
 * A like bar for story pages. The constructor uses the same view-mode table to choose the comment,
 * like and more sections. bindDiscuss fills the like count and icon and makes the whole like
 * layout the tap target. applyTheme colours the bar from a ThemeResource. Its like listener
 * receives the liked flag first and the uuid second, the reverse of the shared controller.
 */
package app.like

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import com.velvoto.crucio.databinding.IncludeStoryLikeLayoutBinding
import com.velvoto.crucio.ui.discuss.adapter.page.ThemeResource
import discuss.Discuss
import textformat.NumberFormatter

class StoryLikeController(private val binding: IncludeStoryLikeLayoutBinding, private val viewMode: Int = 4) {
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
                binding.moreView.isVisible = false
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

        binding.commentLayout.isVisible = showFirst
        binding.likeLayout.isVisible = showSecond
        binding.moreView.isVisible = showLike
    }

    /**
     * Empty text hides the comment count view.
     */
    fun setCommentCount(text: String) {
        binding.commentCountView.text = text
        binding.commentCountView.isVisible = text.isNotEmpty()
    }

    /**
     * An empty formatted count hides the count view, and isActivated mirrors liked. Only a liked,
     * animated bind plays the animation. A tap anywhere on the like layout reports discuss.liked
     * and discuss.uuid; with a null listener the handler stays installed and does nothing.
     */
    fun bindDiscuss(discuss: Discuss, likeAnimation: Boolean, listener: ((Boolean, String) -> Unit)?) {
        val likeText = NumberFormatter.intToText(discuss.likeCount)
        binding.likeCountView.isActivated = discuss.liked
        binding.likeCountView.text = likeText
        binding.likeCountView.isVisible = likeText.isNotEmpty()

        if (likeAnimation && discuss.liked) {
            binding.likeView.playLikeAnimation()
        } else {
            binding.likeView.updateLikeState(discuss.liked)
        }

        binding.likeLayout.setOnClickListener {
            listener?.invoke(discuss.liked, discuss.uuid)
        }
    }

    /**
     * Both icons and the like view take colours from the theme's fields, while the more background
     * uses a fixed drawable resource.
     */
    fun applyTheme(theme: ThemeResource) {
        val context = binding.firstIcon.context

        ImageViewCompat.setImageTintList(
            binding.firstIcon,
            ContextCompat.getColorStateList(context, theme.commentIconColor)
        )

        binding.commentCountView.u(theme.commentTextColor)
        binding.likeView.applyColor(ContextCompat.getColor(context, theme.likeColor))

        binding.likeCountView.C(theme.likeTextBackgroundColor, 2131101124)
         .o()
        binding.moreView.background = ContextCompat.getDrawable(context, 2131232333)

        ImageViewCompat.setImageTintList(
            binding.moreView,
            ContextCompat.getColorStateList(context, theme.likeIconColor)
        )
    }

    /**
     * A handler is always installed, so the more button stays clickable even when
     * moreClickListener is null.
     */
    fun setMoreClickListener(moreClickListener: (() -> Unit)?) {
        binding.moreView.setOnClickListener {
            moreClickListener?.invoke()
        }
    }
}
