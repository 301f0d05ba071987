/*
 * Fills in and wires up the chat detail toolbar. bindCharacter reads the repository's user and
 * character to set the title, the author line, share visibility and the like state, while
 * updateFullScreen and updateLikeState refresh single parts later. bindView must run before these
 * update methods, since they all write to the binding. It sends close, title, author, share, more
 * and like taps to the callback, and passes the tapped view for the share and more menus.
 */
package com.velvoto.crucio.ui.ai.detail.component

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import unnamed.AiCharacter
import com.velvoto.crucio.databinding.IncludeAiMessageDetailToolbarBinding
import com.velvoto.crucio.feature.ai.detail.AiMessageRepository
import com.velvoto.crucio.ui.base.BaseContract
import textformat.NumberFormatter
import li.etc.skycommons.view.setThrottledClickListener

class AiMessageToolbarComponent(private val callback: AiMessageToolbarCallback) : BaseContract.ComponentBinding<IncludeAiMessageDetailToolbarBinding>() {

    interface AiMessageToolbarCallback {
        fun onCommentClick()
        fun onShareMenuClick(anchorView: View)
        fun onMoreClick(anchorView: View)
        fun onLikeClick()
        fun onClose()
    }

    fun bindCharacter(repository: AiMessageRepository) {
        val user = repository.aiUser
        val aiCharacter = repository.aiCharacter

        binding.titleView.text = aiCharacter.name

        // The author line is hidden when the repository has no user or when the character hides
        // its author.
        if (user == null || aiCharacter.isAuthorHidden) {
            binding.authorView.isVisible = false
        } else {
            binding.authorView.isVisible = true
            // Private characters show a placeholder instead of the author name
            binding.authorView.text = if (aiCharacter.visibility == "private") {
                "\u79c1\u5bc6"
            } else {
                user.name
            }
        }

        // Private characters also lose the share button, in step with the author placeholder
        // above.
        binding.shareView.setVisibility(if (aiCharacter.visibility == "private") View.GONE else View.VISIBLE)
        // The first binding shows the like state without playing the animation.
        updateLikeState(aiCharacter, false)
    }

    /** The toolbar shows full-screen chat as its activated state (the page's full-screen toggle sets the repository's flag). */
    fun updateFullScreen(repository: AiMessageRepository) {
        binding.root.isActivated = repository.isFullScreenChat
    }

    fun updateLikeState(aiCharacter: AiCharacter, animated: Boolean) {
        // A null liked flag counts as not liked.
        val isLiked = aiCharacter.isLiked ?: false
        val likeCountString = with(NumberFormatter) { aiCharacter.likeCount.longToText() }
        binding.countView.apply {
            text = likeCountString
            isActivated = isLiked
            // The count is hidden whenever the formatter returns an empty string for this like
            // count.
            visibility = if (likeCountString.isNotEmpty()) View.VISIBLE else View.GONE
        }

        // The animation plays only when liking and when animation is asked for; unliking, or any
        // call without animation, just sets the final state.
        if (animated && isLiked) {
            binding.likeView.playAnimation()
        } else {
            binding.likeView.setLiked(isLiked)
        }
    }

    override fun bindView(binding: IncludeAiMessageDetailToolbarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        binding.closeView.setOnClickListener {
            callback.onClose()
        }

        // Tapping the title or the author opens the comments.
        binding.titleView.setOnClickListener {
            callback.onCommentClick()
        }

        binding.authorView.setOnClickListener {
            callback.onCommentClick()
        }

        binding.shareView.setOnClickListener {
            callback.onShareMenuClick(it)
        }

        binding.moreView.setOnClickListener {
            callback.onMoreClick(it)
        }

        binding.likeView.setThrottledClickListener {
            callback.onLikeClick()
        }
    }
}
