/*
 * Binds an AI chat message row that already has its text. Subclasses provide the avatar, name and
 * content views; bind loads the avatar, colours the name with the window colour and draws the
 * content in the bubble style for the chosen side.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import unnamed.DimenUtils
import com.velvoto.crucio.api.base.ApiUrl
import unnamed.ReaderBlock
import unnamed.Story3Colors
import unnamed.StoryDialogBubbleColors
import unnamed.StoryReaderCallbacks

abstract class Story3SegmentAiChatTextViewHolder(
    val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Computed once per holder and reused as the avatar image size requested on every bind.
     */
    val avatarSize = DimenUtils.dimenSize(itemView.context, R.dimen.user_avatar_size_40)

    abstract val avatarView: SimpleDraweeView
    abstract val contentText: TextView
    abstract val nameText: TextView

    /**
     * Shows the AI character's reply in the theme's bubble; role 1 speaks on the right. The
     * callbacks get the bound row through onBind.
     */
    fun bind(item: ReaderBlock.AiChatMessage, callbacks: StoryReaderCallbacks) {
        val context = itemView.context
        val isLeft = item.character.role != 1
        avatarView.setImageURI(ApiUrl.Image.avatarUrl(avatarSize, item.character.avatarUuid))
        nameText.text = item.character.name
        // The name uses the window on-colour, while the content below uses the bubble's text
        // colour.
        nameText.setTextColor(Story3Colors.WindowColors.onColor(context, item.colorTheme))
        contentText.text = item.content
        contentText.setBackgroundResource(StoryDialogBubbleColors.getBubbleBackground(item.colorTheme, item.bubbleStyle, isLeft))
        contentText.setTextColor(StoryDialogBubbleColors.getBubbleTextColor(context, item.colorTheme, item.bubbleStyle, isLeft))
        // Runs after all views are set, so the callback sees a fully bound row.
        callbacks.onBind(itemView, item)
    }

    companion object {
        const val defaultType = 0
    }
}
