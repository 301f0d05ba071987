/*
 * Binds an AI dialog row that is still loading. Subclasses supply four views from their own
 * layouts, and bindItem drives them in a fixed order: it loads the speaker's avatar and ring
 * overlay, sets the name, installs the long-press menu on the bubble, and finally applies the
 * theme. The theme step colours the name, the bubble background and the loading indicator from the
 * item's colour theme, bubble style and side.
 */
package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.story.story.tools.StoryDialogTheme as BubbleHelper
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.feature.story2.reader.domain.DialogItems
import com.velvoto.crucio.ui.loading.AiLoadingView
import unnamed.AdapterCallback
import unnamed.StoryCharacterCircles
import unnamed.getDimensionPixelSize as dpToPx2

internal abstract class Story2AiLoadingTextViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Pixel size resolved once per holder from the 40dp avatar dimension, and used to request an
     * avatar image of matching size.
     */
    protected val avatarSize = itemView.context.dpToPx2(R.dimen.user_avatar_size_40)

    abstract val avatarView: SimpleDraweeView
    abstract val textView: TextView
    abstract val loadingView: AiLoadingView
    abstract val bubbleContainer: ViewGroup

    /**
     * The name label takes the window colours, with a 1px overlay-colour shadow. The bubble
     * drawable and the loading colour both come from the same theme, style and side, so the
     * indicator matches the bubble it sits in.
     */
    private fun applyBubbleTheme(bubbleStyle: Int, colorTheme: ColorTheme, isLeft: Boolean) {
        val tv = textView
        tv.setTextColor(StoryResource2.TextColorResolver.getWindowOnColor(tv.context, colorTheme))
        tv.setShadowLayer(1f, 0f, 0f, StoryResource2.TextColorResolver.getWindowOverlayColor(tv.context, colorTheme))

        bubbleContainer.setBackgroundResource(BubbleHelper.getBubbleDrawable(colorTheme, bubbleStyle, isLeft))

        val textColor = BubbleHelper.getMessageTextColor(loadingView.context, colorTheme, bubbleStyle, isLeft)
        // An alpha of 76 out of 255 is roughly 30% opacity, so the loading animation shows as a
        // faint version of the bubble's message text colour.
        loadingView.setLoadingColor(ColorUtils.setAlphaComponent(textColor, 76))
    }

    fun bindItem(
        item: DialogItems.DialogItem,
        adapterCallback: AdapterCallback?
    ) {
        // Positional destructuring, so it relies on DialogItem's component order: composite,
        // colour theme, bubble style, left flag.
        val (dialogItem, colorTheme, bubbleStyle, isLeft) = item

        // 头像
        avatarView.apply {
            // A null character passes a null avatar uuid to avatarUrl and a null isHot to
            // getCircleDrawable; no guard is applied here.
            setImageURI(ApiUrl.Image.avatarUrl(avatarSize, dialogItem.character?.avatarUuid), context)
            hierarchy.setOverlayImage(
                ContextCompat.getDrawable(
                    context,
                    StoryCharacterCircles.getCircleDrawable(dialogItem.character?.isHot)
                )
            )
        }

        // 文本
        textView.text = dialogItem.character?.name ?: ""

        // 长按菜单
        bubbleContainer.setOnLongClickListener {
            // The position is read when the press happens, not when the row was bound, so it
            // reflects later moves. Returning true consumes the long press.
            adapterCallback?.onDialogLongClick(it, dialogItem, bindingAdapterPosition)
            true
        }

        // 应用主题
        applyBubbleTheme(bubbleStyle, colorTheme, isLeft)
    }
}
