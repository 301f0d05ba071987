/*
 * Binds a finished AI dialog row. Subclasses provide an avatar, a name label and a bubble text
 * view. bindItem sets the name, then parses the trimmed dialog text into content nodes and renders
 * them as one spanned string, with highlighted nodes tinted. It then loads the avatar, applies the
 * theme, and installs an avatar click that opens the character and a bubble long-press that opens
 * the dialog menu.
 */
package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.story.story.tools.StoryDialogTheme as BubbleHelper
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.feature.story2.reader.domain.DialogItems
import unnamed.AdapterCallback
import unnamed.StoryCharacterCircles
import unnamed.getDimensionPixelSize as dpToPx2
import com.velvoto.crucio.data.ai_chat.internal.AiChatContent

internal abstract class Story2AiTextViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Pixel size resolved once per holder from the 40dp avatar dimension, and passed to avatarUrl
     * so the image is fetched at display size.
     */
    protected val avatarSize = itemView.context.dpToPx2(R.dimen.user_avatar_size_40)

    abstract val avatarView: SimpleDraweeView
    abstract val textView: TextView
    abstract val bubbleTextView: TextView

    /**
     * The name gets the window colours plus a 1px shadow. The bubble's text colour and background
     * drawable are both chosen from the same theme, style and side, so the text stays readable on
     * its own bubble.
     */
    private fun applyBubbleTheme(bubbleStyle: Int, colorTheme: ColorTheme, isLeft: Boolean) {
        val tv = textView
        tv.setTextColor(StoryResource2.TextColorResolver.getWindowOnColor(tv.context, colorTheme))
        tv.setShadowLayer(1f, 0f, 0f, StoryResource2.TextColorResolver.getWindowOverlayColor(tv.context, colorTheme))

        val tbv = bubbleTextView
        val color = BubbleHelper.getMessageTextColor(tbv.context, colorTheme, bubbleStyle, isLeft)
        tbv.setTextColor(color)
        tbv.setBackgroundResource(BubbleHelper.getBubbleDrawable(colorTheme, bubbleStyle, isLeft))
    }

    /**
     * Replaces any earlier avatar click listener each time it is called. With a null callback the
     * click is a no-op. bindItem always passes a null roleUuid.
     */
    fun bindRoleClick(
        characterUuid: String?,
        roleUuid: String?,
        adapterCallback: AdapterCallback?
    ) {
        avatarView.setOnClickListener {
            adapterCallback?.onCharacterClick(characterUuid, roleUuid)
        }
    }

    fun bindItem(
        item: DialogItems.DialogItem,
        adapterCallback: AdapterCallback?
    ) {
        // Positional destructuring: composite, colour theme, bubble style, left flag, in
        // DialogItem's component order.
        val (dialogItem, colorTheme, bubbleStyle, isLeft) = item

        // 姓名
        textView.text = dialogItem.character?.name ?: ""

        // 文本
        val text = dialogItem.dialog?.text?.trim() ?: ""
        // A null dialog or null text becomes an empty string before parsing, and surrounding
        // whitespace is trimmed first.
        val children = AiChatContent.parse(text)
        // An alpha of 127 out of 255 is about 50% opacity of the bubble's message colour.
        // Highlight nodes are drawn in this faded colour, while plain nodes keep the TextView
        // colour that applyBubbleTheme sets.
        val narrationColor = ColorUtils.setAlphaComponent(BubbleHelper.getMessageTextColor(itemView.context, colorTheme, bubbleStyle, isLeft), 127)
        bubbleTextView.text = buildSpannedString {
            for (node in children) {
                // Node types other than plain and highlight hit the else branch and contribute no
                // text to the bubble.
                when (node) {
                    is AiChatContent.PlainTextContent -> append(node.text)
                    is AiChatContent.HighlightContent -> {
                        color(narrationColor) {
                            append(node.text)
                        }
                    }
                    else -> Unit
                }
            }
        }

        // 头像
        avatarView.apply {
            // A null character sends a null uuid to avatarUrl and a null isHot to
            // getCircleDrawable.
            setImageURI(ApiUrl.Image.avatarUrl(avatarSize, dialogItem.character?.avatarUuid), context)
            hierarchy.setOverlayImage(
                ContextCompat.getDrawable(
                    context,
                    StoryCharacterCircles.getCircleDrawable(dialogItem.character?.isHot)
                )
            )
        }

        // 应用主题
        applyBubbleTheme(bubbleStyle, colorTheme, isLeft)

        // 点击查看角色
        bindRoleClick(dialogItem.character?.uuid, null, adapterCallback)

        // 长按菜单
        bubbleTextView.setOnLongClickListener {
            // The position is read at press time, so it stays correct after the row moves.
            // Returning true consumes the long press.
            adapterCallback?.onDialogLongClick(it, dialogItem, bindingAdapterPosition)
            true
        }
    }
}
