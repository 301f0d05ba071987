/*
 * Drives the AI message detail toolbar. bindView attaches every click listener once, and the bind
 * methods fill the views from an AiMessageRepository and its AiCharacter. bindRepository also
 * calls bindHistory and bindAiCharacter, so it performs a full refresh. The other two can run
 * alone for partial updates, such as bindAiCharacter with animate true to play the like animation.
 */
package com.velvoto.crucio.feature.ai.detail.component

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import unnamed.AiCharacter
import unnamed.UserBean as ChatAuthor
import com.velvoto.crucio.databinding.IncludeAiMessageDetailToolbarBinding
import com.velvoto.crucio.feature.ai.detail.AiMessageRepository
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import unnamed.CountFormatter
import li.etc.skycommons.view.ViewUtil2

internal class AiMessageToolbarComponent(private val callback: Callback) : ComponentBinding<IncludeAiMessageDetailToolbarBinding>() {
    interface Callback {
        fun onClose()
        fun onAuthorClick()
        fun onSkinClick()
        fun onShareClick(view: View)
        fun onMoreClick(view: View)
        fun onLike()
        fun onHistory()
    }

    fun bindRepository(repository: AiMessageRepository) {
        // Until the repository is ready, every view stays as it was, so this method can simply be
        // called again later.
        if (!repository.isReady()) {
            return
        }

        val user: ChatAuthor? = repository.aiUser
        val aiCharacter = repository.aiCharacter
        binding.nameView.text = aiCharacter.name
        // The author line appears only when a user exists and the character does not hide its
        // author. For a "private" character it shows a fixed label instead of the user's name.
        if (user != null && !aiCharacter.authorHidden) {
            binding.authorView.isVisible = true
            binding.authorView.text = when (aiCharacter.visibility) {
                "private" -> "私密"
                else -> user.name
            }
        } else {
            binding.authorView.isGone = true
        }
        binding.shareView.isGone = aiCharacter.visibility == "private"
        binding.skinView.isVisible = !aiCharacter.skin.isNullOrEmpty()

        bindHistory(repository)
        bindAiCharacter(aiCharacter, false)
    }

    fun bindHistory(repository: AiMessageRepository) {
        if (!repository.isReady()) {
            return
        }

        if (repository.hasSkinVideo()) {
            binding.historyView.isVisible = true
            binding.historyView.isActivated = repository.isLiked()
        } else {
            binding.historyView.isGone = true
        }
    }

    fun bindAiCharacter(aiCharacter: AiCharacter, animate: Boolean) {
        val liked = aiCharacter.liked == true
        // A missing like count is passed as -1L, and the count view is hidden whenever the
        // formatted text is empty.
        val likeCount = CountFormatter.format(aiCharacter.likeCount ?: -1L)
        binding.likeCountView.text = likeCount
        binding.likeCountView.isActivated = liked
        binding.likeCountView.isVisible = likeCount.isNotEmpty()
        // The animation plays only for an animated bind into the liked state. Unliking, or any
        // non-animated bind, just sets the static state.
        if (animate && liked) {
            binding.likeAnimView.playLikeAnimation()
        } else {
            binding.likeAnimView.setLikeState(liked)
        }
    }

    override fun bindView(binding: IncludeAiMessageDetailToolbarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        binding.closeView.setOnClickListener { callback.onClose() }
        binding.nameView.setOnClickListener { callback.onAuthorClick() }
        binding.authorView.setOnClickListener { callback.onAuthorClick() }
        binding.shareView.setOnClickListener { callback.onShareClick(it) }
        binding.skinView.setOnClickListener { callback.onSkinClick() }
        binding.historyView.setOnClickListener { callback.onHistory() }
        binding.moreView.setOnClickListener { callback.onMoreClick(it) }
        // Unlike the other buttons, the like view uses ViewUtil2's throttled listener rather than
        // a plain click listener.
        ViewUtil2.setThrottledClickListener(binding.likeAnimView) { callback.onLike() }
    }
}
