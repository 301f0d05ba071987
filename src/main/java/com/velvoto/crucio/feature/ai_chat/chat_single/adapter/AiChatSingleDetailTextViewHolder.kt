/*
 * Provides the shared binding for chat message rows. bind renders the parsed message text with
 * muted highlight spans and an optional smaller warning block, and loads the avatar thumbnail. It
 * then calls the subclass hooks for image, loading, voice, controls and actions in that fixed
 * order. Subclasses supply the views through abstract properties, plus offsetWidth, which bind
 * uses as the content's horizontal shift in share mode. Share-mode state is applied last, after
 * every hook has run.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single.adapter

import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.data.ai_chat.internal.AiChatContent
import unnamed.AiChatItemModel
import unnamed.DimenUtils
import unnamed.ItemEventListener2
import unnamed.MessageLongClickListener
import unnamed.TaggedClickListener2 as TaggedClickListener

abstract class AiChatSingleDetailTextViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The avatar thumbnail size passed to the image URL builder: 40dp in pixels.
     */
    private val imageSize = DimenUtils.dpToPx(40)

    abstract val contentLayout: View
    abstract val avatarView: SimpleDraweeView
    abstract val contentText: TextView
    abstract val bubbleView: View
    abstract val stateIcon: ImageView
    abstract val offsetWidth: Float

    abstract fun bindVoice(contents: List<AiChatContent>, chat: AiChatItemModel.Chat)
    abstract fun bindLoading(chat: AiChatItemModel.Chat)
    abstract fun bindImage(chat: AiChatItemModel.Chat, listener: ItemEventListener2)
    abstract fun bindControls(chat: AiChatItemModel.Chat, listener: ItemEventListener2)
    abstract fun bindActions(chat: AiChatItemModel.Chat, listener: ItemEventListener2)

    open fun bind(chat: AiChatItemModel.Chat, listener: ItemEventListener2) {
        val dialog = chat.dialog
        val character = chat.character

        // 文本
        val messageContents = AiChatContent.parse(dialog.text?.trim() ?: "")

        // Highlighted parts use the default text color at alpha 127 of 255, about half opacity.
        val mutedTextColor = ColorUtils.setAlphaComponent(contentText.textColors.defaultColor, 127)
        val warningTips = dialog.warningTips?.trim() ?: ""
        contentText.text = buildSpannedString {
            messageContents.forEach { content ->
                when (content) {
                    is AiChatContent.PlainTextContent -> append(content.text)
                    is AiChatContent.HighlightContent -> color(mutedTextColor) { append(content.text) }
                    is AiChatContent.RichContent -> append(content.mentionText())
                }
            }
            if (warningTips.isNotEmpty()) {
                // Warning tips follow the message after a blank line, at 75% size in a fixed
                // color. The newlines sit inside the spans, so they take the same size.
                inSpans(RelativeSizeSpan(0.75f), ForegroundColorSpan(0xFFCC8800.toInt())) {
                    append("\n\n")
                    append(warningTips)
                }
            }
        }

        // 头像
        avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(imageSize, character.avatarUuid))
        // Only roles of 2 or above get an avatar click listener. Otherwise the listener is cleared
        // and clickable is set false afterward, because setting any listener, even null, makes the
        // view clickable.
        if (character.role >= 2) {
            avatarView.setOnClickListener(TaggedClickListener(listener, 2))
        } else {
            avatarView.setOnClickListener(null)
            avatarView.isClickable = false
        }

        // 气泡
        bubbleView.setOnLongClickListener(MessageLongClickListener(listener, chat, 1))

        // 插图
        bindImage(chat, listener)

        // 头像
        avatarView.isVisible = chat.enableAvatar

        bindLoading(chat)

        // 语音消息
        bindVoice(messageContents, chat)

        bindControls(chat, listener)

        bindActions(chat, listener)

        // 分享模式
        val shareModeEnable = chat.isShareModeEnable
        // offsetWidth is 36dp on the left row and 0 on the right. Outside share mode the shift
        // resets to 0, so a recycled row is not left offset.
        contentLayout.translationX = if (shareModeEnable) offsetWidth else INITIAL_VALUE.toFloat()
        stateIcon.isVisible = shareModeEnable
        // This must follow the setOnLongClickListener call above, which makes the bubble
        // long-clickable again on every bind.
        bubbleView.isLongClickable = !shareModeEnable
        // The checked state is applied even when the icon is hidden, so it is already correct when
        // share mode shows it.
        stateIcon.isActivated = chat.isShareChecked
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
