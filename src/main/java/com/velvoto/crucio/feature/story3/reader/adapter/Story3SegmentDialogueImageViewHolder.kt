/*
 * Binds an image dialogue line: the avatar's border color, image and click listener, the speaker's
 * name, then the picture sized to the window, and a comment badge. The left and right subclasses
 * provide the views. Binding stops after the name when the message is not an Image. The picture's
 * box width comes from the window size, its layout params change only when the size differs, and
 * its tap goes either to comments or to an action listener that is given the image and its URL.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.window.core.layout.WindowSizeClass
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skywidget.button.SkyStateThemeButton
import li.etc.skywidget.button.SkyStateThemeButton.Companion.setThemeWithFill
import unnamed.ActionClickListener
import unnamed.ChatMessage
import unnamed.CommonUtils2 as CommonUtils
import unnamed.DetailViewsProvider
import unnamed.ReaderBlock
import unnamed.Story3Colors
import unnamed.Story3SegmentAdapterConfig
import unnamed.Story3SegmentClickListener
import unnamed.StoryAvatarBorder
import unnamed.StoryDialogBubbleColors
import unnamed.StoryReaderCallbacks
import unnamed.UiHelper
import unnamed.dp

internal abstract class Story3SegmentDialogueImageViewHolder(private val binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root), DetailViewsProvider {
    abstract val avatarView: SimpleDraweeView
    abstract val nameView: TextView
    abstract val imageView: SimpleDraweeView
    abstract val countView: SkyStateThemeButton
    private val avatarSize = itemView.context.resources.getDimensionPixelSize(R.dimen.user_avatar_size_40)
    /**
     * This is a fixed 340.dp width used as the fit width on wide windows, despite its name.
     */
    private val minImageWidth = 340.dp

    internal fun bind(item: ReaderBlock.Dialogue, callbacks: StoryReaderCallbacks, config: Story3SegmentAdapterConfig) {
        val chatMessage = item.model
        val colorTheme = item.colorTheme
        val character = chatMessage.character

        avatarView.hierarchy.roundingParams?.setBorderColor(
            ContextCompat.getColor(binding.root.context, StoryAvatarBorder.getBorderColorRes(character.isHot)))
        val avatarUrl = ApiUrl.Image.avatarUrl(avatarSize, character.avatarUuid)
        avatarView.setImageURI(avatarUrl)
        avatarView.setOnClickListener(Story3SegmentClickListener(callbacks, chatMessage, 3))

        nameView.text = character.name
        nameView.setTextColor(Story3Colors.WindowColors.onColor(binding.root.context, colorTheme))
        nameView.setShadowLayer(1f, 0f, 0f, Story3Colors.WindowColors.inverseOnColor(colorTheme))

        // Avatar and name are bound before this point, so a non-Image message still shows its
        // speaker.
        val imageBean = (chatMessage as? ChatMessage.Image)?.image ?: return

        val windowContext = itemView.context
        val contextHolder = CommonUtils.newContextHolder(windowContext, windowContext)
        val density = itemView.resources.displayMetrics.density
        val widthDp = contextHolder.width / density
        // A window at or above the 600 width breakpoint gets the fixed 340.dp fit width. Narrower
        // windows use the window width minus 140.dp, so a 360dp-wide phone gets a fit width of
        // 220dp.
        val fitWith: Int = if (CommonUtils.isWidthClassAtLeast(contextHolder.height, density,
                WindowSizeClass.BREAKPOINTS_V1, widthDp, 600)) {
            minImageWidth
        } else {
            contextHolder.width - 140.dp
        }
        // The result is read as width at index 0 and height at index 1, scaled so the width fits
        // within fitWith.
        val size = UiHelper.computeFitSize(imageBean.width, imageBean.height, fitWith)
        // The requested width is capped at the source width, so an image 200 wide is never
        // requested larger than 200.
        val imageUrl = ApiUrl.Image.buildUrlOn(imageBean.uuid, minOf(imageBean.width, size[0]))

        val layoutParams = imageView.layoutParams
        // Layout params are reassigned only on a real change, because assigning them requests a
        // new layout pass.
        if (layoutParams.width != size[0] || layoutParams.height != size[1]) {
            layoutParams.width = size[0]
            layoutParams.height = size[1]
            imageView.layoutParams = layoutParams
        }

        imageView.setImageURI(imageUrl)
        // The theme's surface color fills the box until the image loads.
        imageView.hierarchy.setPlaceholderImage(ColorDrawable(Story3Colors.SurfaceColors.color(binding.root.context, colorTheme)))

        // With comments allowed, a tap opens the comment flow. Otherwise the tap goes to
        // ActionClickListener with this holder, the image and its URL.
        if (item.allowComment && config.allowDialogComment) {
            imageView.setOnClickListener(Story3SegmentClickListener(callbacks, chatMessage, 4))
        } else {
            imageView.setOnClickListener(ActionClickListener(this, imageBean, imageUrl, 24))
        }

        // comment
        val commentCount = chatMessage.dialog.commentCount
        // The badge uses the same rule as the audio holder: it shows only for a positive count
        // with both comment flags set, and counts above 99 show as "99+".
        if (commentCount > 0 && item.allowComment && config.allowDialogComment) {
            countView.isVisible = true
            countView.text = if (commentCount > 99) {
                "99+"
            } else {
                commentCount.toString()
            }
            countView.setThemeWithFill(
                StoryDialogBubbleColors.getCommentTextColor(countView.context, colorTheme),
                StoryDialogBubbleColors.getCommentBackgroundColor(countView.context, colorTheme, commentCount.toLong())
            )
        } else {
            countView.isVisible = false
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
