/*
 * Binds a long-text image dialogue row, which shows only a picture. The picture is sized with the
 * same window-based fit width as the other image dialogue holders and gets a placeholder in the
 * theme's color. A non-Image message returns before any view is touched. Taps on the picture are
 * handled only when comments are allowed.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.RecyclerView
import androidx.window.core.layout.WindowSizeClass
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueLongTextImageBinding
import unnamed.ChatMessage
import unnamed.CommonUtils2 as CommonUtils
import unnamed.ReaderBlock
import unnamed.Story3Colors
import unnamed.Story3SegmentAdapterConfig
import unnamed.Story3SegmentClickListener
import unnamed.StoryReaderCallbacks
import unnamed.UiHelper
import unnamed.dp

internal class Story3SegmentDialogueLongTextImageViewHolder(private val binding: ItemStory3SegmentDialogueLongTextImageBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private val minImageWidth = 340.dp

    internal fun bind(item: ReaderBlock.Dialogue, callbacks: StoryReaderCallbacks, config: Story3SegmentAdapterConfig) {
        val chatMessage = item.model
        val imageBean = (chatMessage as? ChatMessage.Image)?.image ?: return

        val root = binding.root
        val imageView = binding.imageView

        val contextHolder = CommonUtils.newContextHolder(root.context, root.context)
        val density = root.resources.displayMetrics.density
        val widthDp = contextHolder.width / density
        val fitWith: Int = if (CommonUtils.isWidthClassAtLeast(contextHolder.height, density,
                WindowSizeClass.BREAKPOINTS_V1, widthDp, 600)) {
            minImageWidth
        } else {
            // Narrow windows use the window width minus 140.dp, while windows at the 600
            // breakpoint or wider use the fixed 340.dp width.
            contextHolder.width - 140.dp
        }
        val size = UiHelper.computeFitSize(imageBean.width, imageBean.height, fitWith)
        // The request width is capped at the source width, so small images are never requested
        // larger than they are.
        val imageUrl = ApiUrl.Image.buildUrlOn(imageBean.uuid, minOf(imageBean.width, size[0]))

        val layoutParams = imageView.layoutParams
        // Layout params are reassigned only when the size differs, which avoids an extra layout
        // pass on rebinds.
        if (layoutParams.width != size[0] || layoutParams.height != size[1]) {
            layoutParams.width = size[0]
            layoutParams.height = size[1]
            imageView.layoutParams = layoutParams
        }

        imageView.setImageURI(imageUrl)
        imageView.hierarchy.setPlaceholderImage(ColorDrawable(Story3Colors.SurfaceColors.color(root.context, item.colorTheme)))

        val allowDialogComment = item.allowComment && config.allowDialogComment

        if (allowDialogComment) {
            imageView.setOnClickListener(
                Story3SegmentClickListener(
                    callbacks,
                    chatMessage,
                    5
                )
            )
        } else {
            imageView.setOnClickListener(null)
        }

        // Clearing the listener does not reset clickability, so it is set here to match the
        // comment flag.
        imageView.isClickable = allowDialogComment
    }

    companion object
}
