/*
 * Drives the four-button action bar under a story: like, comment, donate and share. bind fills the
 * like state and the comment count from the story's draft and attaches a listener to each button.
 * applyColorTheme tints the icons, the labels and the button backgrounds from the theme. Every tap
 * goes through a companion function to a StoryActionListener. The like and donate taps also check
 * login status through AuthStore.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.widget.ImageViewCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStoryFooterButtonBarBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.story.story.tools.StoryResource2
import com.velvoto.crucio.ui.story.story.tools.StoryTheme
import app.discuss.StoryItem
import ui.story.StoryActionListener
import textformat.NumberFormatter

/**
 * A plain wrapper around an included layout binding, not a RecyclerView holder, so the caller owns
 * its lifetime.
 */
class StoryFooterButtonBarHolder(
    val binding: IncludeStoryFooterButtonBarBinding
) {
    fun bindLikeButton(
        storyComposite: StoryItem,
        colorTheme: StoryTheme,
        callback: StoryActionListener?,
        likeAnimated: Boolean
    ) {
        // With no draft the method returns at once, and the like text, color, activated state and
        // listener keep their previous values.
        val myInteract = storyComposite.draft ?: return

        // Any positive likeState counts as liked.
        val likeState = myInteract.likeState > 0
        val likeCount = myInteract.likeCount

        var color: Int = StoryResource2.ActionColorResolver.getActionContrastColor(colorTheme)
        color = ColorUtils.setAlphaComponent(color, 0x66) // 40%

        val activatedColor = ContextCompat.getColor(binding.root.context, R.color.orange)
        // A liked button uses the orange color; otherwise it uses the contrast color at 40% alpha.
        binding.thirdText.setTextColor(if (likeState) activatedColor else color)

        // A zero count shows the like label string instead of a number; positive counts go through
        // NumberFormatter.
        val likeText = if (likeCount > 0) NumberFormatter.intToText(likeCount) else App.getContext().getString(R.string.story_like_button)
        binding.thirdText.text = likeText
        binding.storyButtonLikeView.isActivated = likeState

        // The animation runs only for a liked state when the caller asks for it. bind always
        // passes false, so a full rebind never animates.
        if (likeState && likeAnimated) {
            binding.likeView.playAnimation()
        }

        val finalLikeState = likeState
        // The listener passes the state as it was at bind time, not its inverse, to onLikeChanged.
        binding.storyButtonLikeView.setOnClickListener { v: View? ->
            onLikeClick(
                callback, finalLikeState, v
            )
        }
    }

    fun bind(
        storyComposite: StoryItem,
        colorTheme: StoryTheme,
        callback: StoryActionListener?
    ) {
        bindLikeButton(storyComposite, colorTheme, callback, false)

        // 评论
        binding.storyButtonCommentView.setOnClickListener { v: View -> onCommentClick(callback, storyComposite, v) }
        // A missing draft counts as zero comments, which shows the fallback label string.
        val commentCount = storyComposite.draft?.commentCount ?: 0

        // 评论文本
        val commentText = if (commentCount > 0) NumberFormatter.intToText(commentCount) else App.getContext().getString(R.string.authors_story_feed_bar)
        binding.firstText.text = commentText

        // 打赏
        binding.storyButtonDonateView.setOnClickListener { v: View -> onDonateClick(callback, storyComposite, v) }

        // 分享
        binding.storyButtonShareView.setOnClickListener { v: View -> onShareClick(callback, v) }
    }

    fun applyColorTheme(colorTheme: StoryTheme) {
        val color = StoryResource2.ActionColorResolver.getActionColor(binding.root.context, colorTheme)
        val contrastColor = StoryResource2.ActionColorResolver.getActionContrastColor(colorTheme)

        val rippleAlphaColor = ColorUtils.setAlphaComponent(contrastColor, 12)
        // Alpha 0xCC (204 of 255, about 80%) for the icons. The like icon is colored through
        // likeView instead of an image tint.
        val iconColor = ColorUtils.setAlphaComponent(contrastColor, 0xCC)
        val iconColorStateList = ColorStateList.valueOf(iconColor)
        ImageViewCompat.setImageTintList(binding.firstIcon, iconColorStateList)
        ImageViewCompat.setImageTintList(binding.secondIcon, iconColorStateList)
        ImageViewCompat.setImageTintList(binding.fourthIcon, iconColorStateList)
        binding.likeView.setIconColor(iconColor)

        val textColor = ColorUtils.setAlphaComponent(contrastColor, 0x66) // 40%
        // bindLikeButton also sets thirdText's color. Whichever runs last wins, so calling this
        // after bind replaces the orange liked color with the 40% contrast color.
        binding.thirdText.setTextColor(textColor)
        binding.firstText.setTextColor(textColor)
        binding.secondText.setTextColor(textColor)
        binding.fourthText.setTextColor(textColor)

        // All four buttons share the action color and a ripple at 12 of 255 alpha, about 5%.
        binding.storyButtonLikeView.changeColor(color, rippleAlphaColor)
        binding.storyButtonCommentView.changeColor(color, rippleAlphaColor)
        binding.storyButtonDonateView.changeColor(color, rippleAlphaColor)
        binding.storyButtonShareView.changeColor(color, rippleAlphaColor)
    }

    companion object {
        private fun onLikeClick(callback: StoryActionListener?, isLiked: Boolean, v: View?) {
            // There is no else branch, so a logged-out tap calls onStoryLoaded and then still
            // calls onLikeChanged.
            if (!AuthStore.getInstance().isLogin()) {
                callback?.onStoryLoaded()
            }
            callback?.onLikeChanged(isLiked)
        }

        private fun onCommentClick(callback: StoryActionListener?, storyComposite: StoryItem, v: View?) {
            // The comment button is forwarded as onStoryLongClick with the whole story.
            callback?.onStoryLongClick(storyComposite)
        }

        private fun onDonateClick(callback: StoryActionListener?, storyComposite: StoryItem, v: View?) {
            // A logged-out tap calls only onStoryLoaded; a logged-in tap passes the story's
            // collection to onCollectionClick.
            if (!AuthStore.getInstance().isLogin()) {
                callback?.onStoryLoaded()
            } else {
                callback?.onCollectionClick(storyComposite.collection)
            }
        }

        private fun onShareClick(callback: StoryActionListener?, v: View?) {
            // The share button is forwarded as onRefresh, with no story data.
            callback?.onRefresh()
        }
    }
}
