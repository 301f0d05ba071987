/*
 * Binds the single-chat detail menu bar and keeps its like count and like icon in step with a
 * character. The companion's updateLikeState refreshes both views from one AiCharacterBean;
 * animator, vibrator and updateDrawable there resolve on the like view, since the companion has no
 * binder instance. onBound runs a DispatchingCallback built for this binder on the current
 * binding, and onUnbound cancels this binder's animator.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single.binder

import android.animation.ValueAnimator

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailMenubarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.ui.widget.like.AiChatLikePlayAnimationCallback
import com.velvoto.theme.R

import unnamed.AiCharacterBean
import unnamed.DispatchingCallback
import unnamed.MenubarCallback
import unnamed.NumberFormatter

class AiChatSingleDetailMenubarBinder(
    val callback: MenubarCallback
) : BaseBinder<IncludeAiChatSingleDetailMenubarBinding>() {
    private var lastColor: Int? = null
    var animator: ValueAnimator? = null
    var colorValue: Int? = null

    companion object {
        /**
         * 刷新点赞数与点赞状态，已点赞且 animate 为 true 时播放点赞动画
         */
        fun updateLikeState(binding: IncludeAiChatSingleDetailMenubarBinding, character: AiCharacterBean, animate: Boolean) {
            // A null like state counts as not liked.
            val isLiked = character.isLiked ?: false

            binding.likeCountView.apply {
                // A count of zero or less leaves the label empty rather than showing "0".
                text = if (character.likeCount > 0L) {
                    NumberFormatter.formatLargeNumber(character.likeCount, "#.##")
                } else {
                    ""
                }
                isActivated = isLiked
            }

            binding.likeView.apply {
                if (isLiked && animate) {
                    // 获取或创建 Drawable (AnimatedVectorDrawableCompat)
                    val activatedDrawable = animator ?: AnimatedVectorDrawableCompat.create(context, R.drawable.ic_theme_like_animation_activated_animated_36).also { animator = it }
                    // The -1 repeat index plays the vibration pattern once.
                    vibrator?.vibrate(longArrayOf(100, 5, 5), -1)
                    isActivated = true
                    if (activatedDrawable != null) {
                        // 开始动画
                        setImageDrawable(activatedDrawable)
                        activatedDrawable.registerAnimationCallback(AiChatLikePlayAnimationCallback(this))
                        activatedDrawable.start()
                    } else {
                        // If the animated drawable cannot be created, the static activated icon is
                        // shown instead of an animation.
                        updateDrawable()
                    }
                } else {
                    // Only a change of state touches the view, so refreshing with an unchanged
                    // state leaves a running animation alone.
                    if (isActivated != isLiked) {
                        if (!isLiked) {
                            // On unlike, stops the animation and drops its callbacks before the
                            // static icon is set.
                            animator?.apply {
                                clearAnimationCallbacks()
                                stop()
                            }
                        }
                        isActivated = isLiked
                        updateDrawable()
                    }
                }
            }
        }
    }

    override fun onBound() {
        val bindAction = DispatchingCallback(this, 7)
        binding?.let { bindAction.invoke(it) }
    }

    /**
     * Returns Unit when no binding is attached, so the animator is cancelled only while bound.
     */
    override fun onUnbound() = binding?.run {
        animator?.cancel()
    } ?: Unit
}
