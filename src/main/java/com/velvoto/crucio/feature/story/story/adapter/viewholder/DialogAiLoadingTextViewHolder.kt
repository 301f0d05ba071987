/*
 * Shows a character's placeholder bubble while an AI reply is loading. Subclasses supply the four
 * views from their own bindings, and bind uses only those abstract members. bind loads the
 * character's avatar with a ring chosen by isHot and sets the name. It attaches a long-click
 * handler to the bubble, then colors the name, bubble and loading animation from colorTheme, the
 * item index and nightMode.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryDialogTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.ui.loading.AiLoadingView
import unnamed.DialogComposite
import unnamed.MultiActionLongClickListener
import unnamed.StoryCharacterCircles
import unnamed.StoryViewCallback
import unnamed.getDimensionPixelSize as dpToPx2

abstract class DialogAiLoadingTextViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract val avatarView: SimpleDraweeView
    abstract val textView: TextView
    abstract val container: ViewGroup
    abstract val loadingView: AiLoadingView
    /**
     * Pixel size of R.dimen.user_avatar_size_40, reused as the requested avatar image size on each
     * bind.
     */
    private val avatarSize: Int = itemView.context.dpToPx2(R.dimen.user_avatar_size_40)

    fun bind(index: Int, composite: DialogComposite, callback: StoryViewCallback?, colorTheme: ColorTheme, nightMode: Boolean) {
        val character = composite.character
        // A null character passes a null avatarUuid through; how that maps to a URL is left to
        // ApiUrl.
        val avatarUrl = ApiUrl.Image.avatarUrl(avatarSize, character?.avatarUuid)
        avatarView.setImageURI(avatarUrl, avatarView.context)
        avatarView.hierarchy.setOverlayImage(
            ContextCompat.getDrawable(
                avatarView.context,
                StoryCharacterCircles.getCircleDrawable(character?.isHot)
            )
        )

        textView.text = character?.name.orEmpty()

        // The 3 is passed through to the listener unchanged; the text holder passes 4 to the same
        // listener.
        val clickListener = MultiActionLongClickListener(callback, composite, this, 3)
        container.setOnLongClickListener(clickListener)

        textView.setTextColor(StoryResource2.TextColorResolver.getWindowOnColor(textView.context, colorTheme))
        textView.setShadowLayer(
            1F,
            0F,
            0F,
            StoryResource2.TextColorResolver.getWindowOverlayColor(textView.context, colorTheme)
        )
        // Bubble drawable and message color both depend on index as well as theme, so the loading
        // bubble matches the message bubble at the same position.
        container.setBackgroundResource(StoryDialogTheme.getBubbleDrawable(colorTheme, index, nightMode))
        val textColor = StoryDialogTheme.getMessageTextColor(loadingView.context, colorTheme, index, nightMode)
        // 255 * 0.3f is 76.5, truncated to alpha 76, dimming the animation to about 30% of the
        // message color.
        loadingView.paint.setColor(ColorUtils.setAlphaComponent(textColor, (255 * 0.3f).toInt()))
        // The paint color is changed in place, so a redraw is requested explicitly.
        loadingView.invalidate()
    }

    companion object {
        const val defaultValue = 0
    }
}
