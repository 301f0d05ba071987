/*
 * Renders one AI chat message with the speaking character's avatar and name. bind parses the
 * trimmed dialog text into segments and rebuilds the content as a single spanned string. It loads
 * the avatar and its isHot ring and applies theme colors to the name and bubble. Finally it wires
 * the avatar click and the content long-click to the callback. Subclasses only choose which three
 * views of their binding are used.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.data.ai_chat.internal.AiChatContent
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryDialogTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import unnamed.DialogClickListener3
import unnamed.DialogComposite
import unnamed.MultiActionLongClickListener
import unnamed.StoryCharacterCircles
import unnamed.StoryViewCallback
import unnamed.getDimensionPixelSize as dpToPx2

abstract class DialogAiTextViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract val avatarView: SimpleDraweeView
    abstract val nameView: TextView
    abstract val contentView: TextView
    /**
     * Pixel size of R.dimen.user_avatar_size_40, used as the avatar image size requested from
     * ApiUrl.
     */
    private val avatarSize: Int = itemView.context.dpToPx2(R.dimen.user_avatar_size_40)

    fun bind(index: Int, composite: DialogComposite, callback: StoryViewCallback?, colorTheme: ColorTheme, nightMode: Boolean) {
        val character = composite.character
        nameView.text = character?.name.orEmpty()

        // A missing dialog or text becomes an empty string, so parse always gets a non-null,
        // whitespace-trimmed input.
        val copiedContent = composite.dialog?.text?.trim().orEmpty()
        val list = AiChatContent.parse(copiedContent)
        // 255 * 0.5f is 127.5, truncated to alpha 127; highlighted segments use the message color
        // at about half opacity.
        val alphaColor = ColorUtils.setAlphaComponent(
            StoryDialogTheme.getMessageTextColor(itemView.context, colorTheme, index, nightMode),
            (255 * 0.5f).toInt()
        )
        // Segments are appended in parse order, so the displayed text is their concatenation and
        // only highlight segments carry a color span.
        contentView.text = buildSpannedString {
            list.forEach { content ->
                when (content) {
                    is AiChatContent.PlainTextContent -> {
                        append(content.text)
                    }

                    is AiChatContent.HighlightContent -> {
                        // inSpans reads length before the append, so the span starts at this
                        // segment's offset in the builder (SPAN_INCLUSIVE_EXCLUSIVE).
                        inSpans(ForegroundColorSpan(alphaColor)) { append(content.text) }
                    }

                    is AiChatContent.RichContent -> {
                        // Rich segments contribute only the text returned by mentionText(), with
                        // no span attached.
                        append(content.mentionText())
                    }
                }
            }
        }

        val avatarUrl = ApiUrl.Image.avatarUrl(avatarSize, character?.avatarUuid)
        avatarView.setImageURI(avatarUrl, avatarView.context)
        avatarView.hierarchy.setOverlayImage(
            ContextCompat.getDrawable(
                avatarView.context,
                StoryCharacterCircles.getCircleDrawable(character?.isHot)
            )
        )

        nameView.setTextColor(StoryResource2.TextColorResolver.getWindowOnColor(nameView.context, colorTheme))
        nameView.setShadowLayer(
            1F,
            0F,
            0F,
            StoryResource2.TextColorResolver.getWindowOverlayColor(nameView.context, colorTheme)
        )

        // This sets the base color for plain and rich segments; the highlight spans set earlier
        // still take precedence within their ranges.
        contentView.setTextColor(StoryDialogTheme.getMessageTextColor(contentView.context, colorTheme, index, nightMode))
        contentView.setBackgroundResource(StoryDialogTheme.getBubbleDrawable(colorTheme, index, nightMode))

        // A null character passes a null uuid to the listener, and the trailing 0 is passed
        // through unchanged.
        val clickListener = DialogClickListener3(callback, character?.uuid, 0)
        avatarView.setOnClickListener(clickListener)

        // The 4 is passed through unchanged; the loading holder passes 3 to the same listener
        // type.
        val longClickListener = MultiActionLongClickListener(callback, composite, this, 4)
        contentView.setOnLongClickListener(longClickListener)
    }

    companion object {
        const val defaultValue = 0
    }
}
