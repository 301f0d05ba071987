/*
 * Binds one chat message into a view holder whose concrete subclass supplies the views and the
 * layout-specific parts. bind parses the trimmed text into parts and builds styled text from them,
 * appending any warning tips. It then sets the avatar, and the order of calls is fixed: listeners
 * first, then bindContentExtras, then bindAiContents, and share mode state last. Because of that
 * order, share mode state always overrides any clickability the hooks set on contentLayer,
 * selectIcon or menuLayout.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group.adapter

import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.data.ai_chat.internal.AiChatContent
import unnamed.AiChatDialogBean
import unnamed.AiChatItemModel
import unnamed.DimenUtils
import unnamed.LongClickListener
import unnamed.ChatTextClickListener as TextChatClickListener
import unnamed.UgcCharacterBean
import unnamed.ViewBindingListener
import kotlin.text.trim

abstract class AiChatGroupDetailTextViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val TYPE_DEFAULT = 0
    }

    /**
     * Pixel size used both for the avatar thumbnail request and as the image size the URL asks
     * for.
     */
    val avatarSize: Int = DimenUtils.dp(40)

    abstract val contentImage: SimpleDraweeView
    abstract val contentText: TextView
    abstract val menuLayout: View
    abstract val contentLayer: View
    abstract val selectIcon: ImageView

    open fun bind(chat: AiChatItemModel.Chat, listener: ViewBindingListener) {
        val dialog: AiChatDialogBean = chat.dialog
        val character: UgcCharacterBean = chat.character

        // A null text becomes an empty string before parsing, so the parser never sees null.
        val rawRenderedStr: String = dialog.text?.trim() ?: ""
        val list = AiChatContent.parse(rawRenderedStr)
        // Highlighted parts use the text's own default colour at alpha 127 of 255, about half
        // opacity.
        val highlightColor: Int = ColorUtils.setAlphaComponent(contentText.textColors.defaultColor, 127)

        val warningTips = (dialog.warningTips ?: "").trim()
        contentText.text = buildSpannedString {
            for (content in list) {
                val str = content.raw
                when (content) {
                    is AiChatContent.PlainTextContent -> {
                        append(str)
                    }

                    is AiChatContent.HighlightContent -> {
                        inSpans(ForegroundColorSpan(highlightColor)) { append(str) }
                    }

                    is AiChatContent.RichContent -> {
                        // Rich parts show their mention text rather than their raw string.
                        append(content.mentionText())
                    }
                }
            }
            // Warning tips follow a blank line and are drawn at 75% size in a fixed colour, so
            // they read apart from the message.
            if (warningTips.isNotEmpty()) {
                inSpans(RelativeSizeSpan(0.75f), ForegroundColorSpan(0xFFCC8800.toInt())) {
                    append("\n\n")
                    append(warningTips)
                }
            }
        }

        contentImage.apply {
            setImageURI(ApiUrl.Image.thumbnailUrl(avatarSize, character.avatarUuid))
            // Only roles of 2 or more make the avatar tappable. For other roles the listener is
            // cleared and clickable is reset, because a recycled holder would otherwise keep the
            // last message's listener.
            if (character.role >= 2) {
                setOnClickListener(TextChatClickListener(listener, chat, 1.toByte()))
            } else {
                setOnClickListener(null)
                isClickable = false
            }
        }

        menuLayout.setOnLongClickListener(LongClickListener(listener, chat, 2.toByte()))

        bindContentExtras(chat, listener)
        bindAiContents(list, chat)

        val isShareModeEnable = chat.isShareModeEnable
        // translationX is reset to 0 outside share mode so a recycled holder does not stay
        // shifted.
        contentLayer.translationX = if (isShareModeEnable) getTranslationOffset() else 0f
        selectIcon.isVisible = isShareModeEnable
        menuLayout.isLongClickable = !isShareModeEnable
        selectIcon.isActivated = chat.isShareChecked
    }

    abstract fun getTranslationOffset(): Float
    abstract fun bindContentExtras(chat: AiChatItemModel.Chat, listener: ViewBindingListener)
    abstract fun bindAiContents(list: List<AiChatContent>, chat: AiChatItemModel.Chat)
}
