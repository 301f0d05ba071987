/*
 * Binds an AI chat row whose reply is still pending. Subclasses only hand over their avatar, name,
 * bubble and loading views; bind fills them from a ReaderBlock.AiChatMessage, picks the side from
 * the character's role, then reports the row through callbacks.onBind.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.loading.AiLoadingView
import unnamed.DimenUtils
import com.velvoto.crucio.api.base.ApiUrl
import unnamed.ReaderBlock
import unnamed.StoryDialogBubbleColors
import unnamed.StoryReaderCallbacks

abstract class Story3SegmentAiChatLoadingViewHolder(
    val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Read once per holder and reused as the requested avatar size on every bind.
     */
    val avatarSize = DimenUtils.dimenSize(itemView.context, R.dimen.user_avatar_size_40)

    abstract val contentText: TextView
    abstract val avatarView: SimpleDraweeView
    abstract val bubbleLayout: ViewGroup
    abstract val loadingView: AiLoadingView

    /**
     * The reply is still being generated: the bubble shows the loading dots in the bubble's text
     * colour and the character's name.
     */
    fun bind(item: ReaderBlock.AiChatMessage, callbacks: StoryReaderCallbacks) {
        val context = itemView.context
        // Any role other than 1 counts as left: role 0 or 2 gives isLeft true and role 1 gives
        // false, which picks the bubble background and dot colour.
        val isLeft = item.character.role != 1
        avatarView.setImageURI(ApiUrl.Image.avatarUrl(avatarSize, item.character.avatarUuid))
        contentText.text = item.character.name
        bubbleLayout.setBackgroundResource(StoryDialogBubbleColors.getBubbleBackground(item.colorTheme, item.bubbleStyle, isLeft))
        loadingView.setLoadingColor(StoryDialogBubbleColors.getBubbleTextColor(context, item.colorTheme, item.bubbleStyle, isLeft))
        // Called last, after every view holds this item's data.
        callbacks.onBind(itemView, item)
    }

    companion object {
        const val defaultType = 0
    }
}
