/*
 * Base holder for plain-text dialogue rows. The left and right subclasses only map their layout's
 * views onto the four abstract properties, and bind does the rest. It first sets the avatar and
 * the name, then styles the bubble from theme, bubble style and side. Finally it wires clicks: the
 * bubble opens comments only when both the block and the adapter allow it, and the count badge
 * appears only when that holds and the count is positive.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import li.etc.skywidget.button.SkyStateThemeButton
import li.etc.skywidget.button.SkyStateThemeButton.Companion.setThemeWithFill
import com.velvoto.crucio.api.base.ApiUrl
import unnamed.DimenUtils
import unnamed.ReaderBlock
import unnamed.Story3Colors
import unnamed.Story3SegmentAdapterConfig
import unnamed.Story3SegmentClickListener
import unnamed.StoryDialogBubbleColors
import unnamed.StoryReaderCallbacks

abstract class Story3SegmentDialogueTextViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    val avatarSize: Int = DimenUtils.getDimenPixelSize(itemView.context, R.dimen.user_avatar_size_40)

    abstract val avatar: SimpleDraweeView
    abstract val nameView: TextView
    abstract val contentView: TextView
    abstract val actionButton: SkyStateThemeButton

    /**
     * Binds avatar, name and bubble the way the image and audio rows do: role 1 speaks on the
     * right, other roles on the left. The comment badge shows only when comments are allowed
     * and the count is positive.
     */
    internal fun bind(item: ReaderBlock.Dialogue, callbacks: StoryReaderCallbacks, config: Story3SegmentAdapterConfig) {
        val chatMessage = item.model
        val colorTheme = item.colorTheme
        val context = itemView.context
        // isLeft only selects the bubble background and text color here. The subclass layout
        // already fixes where the row sits.
        val isLeft = chatMessage.character.role != 1

        avatar.setImageURI(ApiUrl.Image.avatarUrl(avatarSize, chatMessage.character.avatarUuid))
        // Each clickable view passes its own code to Story3SegmentClickListener: 3 for the avatar,
        // 2 for the bubble and 4 for the badge.
        avatar.setOnClickListener(Story3SegmentClickListener(callbacks, chatMessage, 3))
        nameView.text = chatMessage.character.name
        nameView.setTextColor(Story3Colors.WindowColors.onColor(context, colorTheme))

        contentView.text = chatMessage.dialog.text
        contentView.setBackgroundResource(StoryDialogBubbleColors.getBubbleBackground(colorTheme, item.bubbleStyle, isLeft))
        contentView.setTextColor(StoryDialogBubbleColors.getBubbleTextColor(context, colorTheme, item.bubbleStyle, isLeft))

        val allowComment = item.allowComment && config.allowDialogComment
        if (allowComment) {
            contentView.setOnClickListener(Story3SegmentClickListener(callbacks, chatMessage, 2))
        } else {
            // Listeners, clickability and badge visibility are reset on every path because holders
            // are recycled. Otherwise a row bound earlier with comments would keep its listener
            // and badge.
            contentView.setOnClickListener(null)
        }
        contentView.isClickable = allowComment

        val commentCount = chatMessage.dialog.commentCount
        if (allowComment && commentCount > 0) {
            actionButton.isVisible = true
            // For example, 100 shows "99+" and 7 shows "7".
            actionButton.text = if (commentCount > 99) "99+" else commentCount.toString()
            actionButton.setThemeWithFill(
                StoryDialogBubbleColors.getCommentTextColor(context, colorTheme),
                StoryDialogBubbleColors.getCommentBackgroundColor(context, colorTheme, commentCount.toLong())
            )
            actionButton.setOnClickListener(Story3SegmentClickListener(callbacks, chatMessage, 4))
        } else {
            actionButton.isVisible = false
        }
    }
}
