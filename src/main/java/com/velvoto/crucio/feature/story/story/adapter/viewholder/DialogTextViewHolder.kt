/*
 * Binds one story dialog line into a chat-style row with the character name, a message bubble, an
 * avatar with a ring overlay and an optional comment-count badge. Subclasses supply the four views
 * from their own layout binding. bind takes colors and bubble drawables from the color theme, the
 * row position and the manga flag. Avatar taps always go to the story callback, and bubble taps go
 * there only when dialog comments are enabled.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryDialogTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import li.etc.skywidget.button.SkyStateThemeButton
import unnamed.DialogClickListener3
import unnamed.ClickDispatcher
import unnamed.DialogComposite
import unnamed.DimenUtils
import unnamed.StoryCharacterCircles
import unnamed.StoryViewCallback
import li.etc.skywidget.button.SkyStateThemeButton.Companion.setThemeWithFill

abstract class DialogTextViewHolder(
    binding: ViewBinding,
    private val enableDialogComment: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    protected abstract val dialogTextView: TextView
    protected abstract val commentTextView: TextView
    protected abstract val avatarView: SimpleDraweeView
    protected abstract val commentCountView: SkyStateThemeButton

    /**
     * Read once per holder and reused as the thumbnail size requested on every bind.
     */
    protected val avatarSize = DimenUtils.getDimensionPixelSize2(itemView.context, R.dimen.user_avatar_size_40)

    fun bind(position: Int, data: DialogComposite, callback: StoryViewCallback?, colorTheme: ColorTheme, isManga: Boolean) {
        val character = data.character
        val dialog = data.dialog
        // Character and dialog may be null, and the text views then get null text.
        dialogTextView.text = character?.name
        commentTextView.text = dialog?.text

        avatarView.setImageURI(
            ApiUrl.Image.thumbnailUrl(avatarSize, character?.avatarUuid),
            avatarView.context
        )
        // The ring overlay is chosen from the character's hot flag and is set again on each bind,
        // so a recycled row does not keep an old ring.
        avatarView.hierarchy
            .setOverlayImage(
                ContextCompat.getDrawable(
                    avatarView.context,
                    StoryCharacterCircles.getCircleDrawable(character?.isHot)
                )
            )

        dialogTextView.apply {
            setTextColor(StoryResource2.TextColorResolver.getWindowOnColor(context, colorTheme))
            setShadowLayer(1f, 0f, 0f, StoryResource2.TextColorResolver.getWindowOverlayColor(context, colorTheme))
        }

        commentTextView.apply {
            // Both text color and bubble background depend on position and the manga flag, so the
            // same dialog can look different in another row.
            setTextColor(StoryDialogTheme.getMessageTextColor(context, colorTheme, position, isManga))
            setBackgroundResource(StoryDialogTheme.getBubbleDrawable(colorTheme, position, isManga))
        }

        avatarView.setOnClickListener(
            DialogClickListener3(callback, character?.uuid, 5)
        )

        // A missing dialog counts as zero comments, which hides the badge.
        val commentCount = dialog?.commentCount ?: ZERO
        if (commentCount > ZERO && enableDialogComment) {
            commentCountView.visibility = View.VISIBLE
            // Display is capped, so 150 shows as "99+" and 99 as "99", while the badge background
            // still gets the raw count.
            commentCountView.text = if (commentCount > 99) "99+" else commentCount.toString()
            commentCountView.setThemeWithFill(
                StoryDialogTheme.getCommentTextColor(commentCountView.context, colorTheme),
                StoryDialogTheme.getCommentBackground(commentCountView.context, colorTheme, commentCount.toLong())
            )
        } else {
            commentCountView.visibility = View.GONE
        }

        // enableDialogComment is fixed per holder, so holders built with it off never get a bubble
        // listener. Enabled ones get a fresh listener on each bind, so a recycled row dispatches
        // its current data.
        if (enableDialogComment) {
            commentTextView.setOnClickListener(
                ClickDispatcher(callback, data, this, 19)
            )
        }
    }

    companion object {
        private const val ZERO = 0
    }
}
