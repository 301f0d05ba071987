/*
 * Base holder for the dialog rows: subclasses supply four views, and bind fills them from an
 * AsideItem. Binding sets the character name, dialog text and avatar, then themes the name label
 * and bubble, attaches the avatar click, shows a capped comment count and, when enabled, a comment
 * click. The enableDialogComment flag is fixed per holder and gates both the count badge and the
 * comment click.
 */
package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.story.story.tools.StoryDialogTheme as BubbleHelper
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.feature.story2.reader.domain.DialogItems
import li.etc.skywidget.button.SkyStateThemeButton
import unnamed.AdapterCallback
import unnamed.StoryCharacterCircles
import unnamed.DialogComposite
import unnamed.DimenUtil

abstract class Story2TextViewHolder(
    binding: ViewBinding,
    private val enableDialogComment: Boolean
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Resolved once per holder, this pixel size picks the avatar thumbnail URL.
     */
    private val avatarSize = DimenUtil.getDimensionPixelSize(itemView.context, R.dimen.user_avatar_size_40)

    /**
     * Subclasses provide these four views from their own binding, and the base class reads them
     * during bind.
     */
    abstract val avatarView: SimpleDraweeView
    abstract val unreadButton: SkyStateThemeButton
    abstract val contentView: TextView
    abstract val commentView: TextView

    fun bind(asideItem: DialogItems.AsideItem, callback: AdapterCallback?, isLeft: Boolean) {
        val composite = asideItem.composite
        val colorTheme = asideItem.colorTheme
        val bubbleStyle = asideItem.bubbleStyle

        // A missing character or dialog sets null text, which clears the view.
        contentView.text = composite.character?.name
        commentView.text = composite.dialog?.text

        avatarView.also {
            // The thumbnail URL is sized to the 40-dp avatar dimension, and the overlay circle
            // depends on the character's isHot value.
            it.setImageURI(ApiUrl.Image.thumbnailUrl(avatarSize, composite.character?.avatarUuid), it.context)
            it.hierarchy.setOverlayImage(ContextCompat.getDrawable(it.context, StoryCharacterCircles.getCircleDrawable(composite.character?.isHot)))
        }

        bindBubbleStyle(bubbleStyle, colorTheme, isLeft)
        // The role uuid is always null from this path, so the callback receives only the character
        // uuid.
        bindAvatarClick(composite.character?.uuid, null, callback)
        bindUnreadCount(composite, colorTheme)
        bindCommentClick(composite, callback)
    }

    private fun bindAvatarClick(characterUuid: String?, roleUuid: String?, callback: AdapterCallback?) {
        avatarView.setOnClickListener { callback?.onAvatarClick(characterUuid, roleUuid) }
    }

    private fun bindBubbleStyle(bubbleStyle: Int, colorTheme: ColorTheme, isLeft: Boolean) {
        contentView.let {
            it.setTextColor(StoryResource2.TextColorResolver.getWindowOnColor(it.context, colorTheme))
            it.setShadowLayer(1f, 0f, 0f, StoryResource2.TextColorResolver.getWindowOverlayColor(it.context, colorTheme))
        }

        commentView.let {
            it.setTextColor(BubbleHelper.getMessageTextColor(it.context, colorTheme, bubbleStyle, isLeft))
            it.setBackgroundResource(BubbleHelper.getBubbleDrawable(colorTheme, bubbleStyle, isLeft))
        }
    }

    private fun bindCommentClick(composite: DialogComposite, callback: AdapterCallback?) {
        if (enableDialogComment) {
            // The position is read when the click happens, not at bind, so it stays current after
            // items shift.
            commentView.setOnClickListener { callback?.onCommentClick(composite, bindingAdapterPosition) }
        }
    }

    private fun bindUnreadCount(composite: DialogComposite, colorTheme: ColorTheme) {
        // A missing dialog or count counts as zero, which hides the badge.
        val unreadCount = composite.dialog?.commentCount ?: 0

        if (unreadCount > 0 && enableDialogComment) {
            unreadButton.visibility = View.VISIBLE
            // Counts above 99 are capped, e.g. 150 shows "99+" and 99 shows "99".
            unreadButton.text = if (unreadCount > 99) "99+" else unreadCount.toString()
            unreadButton.let {
                val backgroundColor = BubbleHelper.getCommentTextColor(it.context, colorTheme)
                // The second color depends on the comment count, so the badge color can change
                // with the number of comments.
                val borderColor = BubbleHelper.getCommentBackground(it.context, colorTheme, unreadCount.toLong())
                it.setColors(backgroundColor, borderColor)
            }
        } else {
            unreadButton.visibility = View.GONE
        }
    }
}
