/*
 * Binds an outgoing chat message row on top of the shared base binding. It adds an optional image
 * above the text and a send-failure view, and leaves voice, loading and inner-voice handling
 * empty. The image is fitted to a limit that depends on the window width check. Its load URL is
 * built from the same fitted width, and its click listener receives this holder as the views
 * provider. Share mode disables the image's clicks, but this row does not move because offsetWidth
 * is 0.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.window.core.layout.WindowSizeClass
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.data.ai_chat.internal.AiChatContent
import com.velvoto.crucio.databinding.ItemAiChatDetailTextRightBinding
import unnamed.AiChatItemModel
import unnamed.ClickDispatcher
import unnamed.CommonUtils2
import unnamed.DetailImageClickListener
import unnamed.DetailViewsProvider
import unnamed.DimenUtils
import unnamed.ItemEventListener2
import unnamed.MessageLongClickListener
import unnamed.UiHelper

class AiChatSingleDetailTextRightViewHolder(private val binding: ItemAiChatDetailTextRightBinding) :
    AiChatSingleDetailTextViewHolder(binding), DetailViewsProvider {
    companion object {}

    override val contentLayout: View = binding.contentLayout

    override val avatarView: SimpleDraweeView = binding.avatarView

    override val contentText: TextView = binding.textView

    override val bubbleView: View = binding.contentBackgroundView

    override val stateIcon: ImageView = binding.checkbox

    override val offsetWidth: Float
        get() = 0f

    override fun bindVoice(contents: List<AiChatContent>, chat: AiChatItemModel.Chat) {
        // Do nothing
    }

    override fun bindLoading(chat: AiChatItemModel.Chat) {
        // Do nothing
    }

    override fun bindImage(chat: AiChatItemModel.Chat, listener: ItemEventListener2) {
        val message = chat.dialog
        val shareModeEnable = chat.isShareModeEnable

        val imageUrl = message.image
        binding.imageView.isVisible = imageUrl != null
        if (imageUrl != null) {
            val context = binding.imageView.context
            val displayHelper = CommonUtils2.newContextHolder(context, context)
            val density = binding.imageView.resources.displayMetrics.density
            val widthDp = displayHelper.width / density

            // The size limit is 320dp when the width check with a 600 threshold passes, and
            // otherwise the window width minus 160dp. For example, a 1080px window at density 2.75
            // is about 393dp wide, so the second branch gives 1080 - 440 = 640px.
            val maxImageSize = if (
                CommonUtils2.isWidthClassAtLeast(displayHelper.height, density, WindowSizeClass.BREAKPOINTS_V1, widthDp, 600)
            ) {
                // 平板
                DimenUtils.dpToPx(320)
            } else {
                // 手机
                displayHelper.width - DimenUtils.dpToPx(160)
            }

            // Negative source sizes are clamped to 0 before fitting.
            val imageWidth = imageUrl.width.coerceAtLeast(0)
            val imageHeight = imageUrl.height.coerceAtLeast(0)
            val imageSize = UiHelper.computeFitSize(imageWidth, imageHeight, maxImageSize)
            // imageSize holds the width at index 0 and the height at index 1. The requested width
            // is the smaller of the source and fitted widths, so it never exceeds the source
            // width.
            val imageLoadUrl = ApiUrl.Image.buildUrlOn(imageUrl.uuid, imageWidth.coerceAtMost(imageSize[0]))

            // Layout params are only replaced when the size differs, since updateLayoutParams sets
            // them again and requests a new layout.
            if (binding.imageView.layoutParams.width != imageSize[0] || binding.imageView.layoutParams.height != imageSize[1]) {
                binding.imageView.updateLayoutParams {
                    width = imageSize[0]
                    height = imageSize[1]
                }
            }

            binding.imageView.setImageURI(imageLoadUrl)

            binding.imageView.setOnClickListener(
                DetailImageClickListener(
                    imageWidth,
                    imageHeight,
                    imageLoadUrl,
                    imageUrl,
                    this,
                    1
                )
            )
            binding.imageView.setOnLongClickListener(
                MessageLongClickListener(listener, chat, 0)
            )
            // These flags are set after the listeners because attaching a click or long-click
            // listener turns them on. In share mode the listeners stay attached, but touches do
            // not trigger them.
            binding.imageView.isClickable = !shareModeEnable
            binding.imageView.isLongClickable = !shareModeEnable
        } else {
            // Clearing the controller drops an image a recycled holder may still show from an
            // earlier message.
            binding.imageView.controller = null
        }

        // The text is hidden only for an image message whose text and warning tips are both blank,
        // so an image-only message shows no empty text view.
        binding.textView.isVisible = imageUrl == null ||
            (message.text?.trim() ?: "").isNotEmpty() ||
            (message.warningTips?.trim() ?: "").isNotEmpty()
    }

    override fun bindControls(chat: AiChatItemModel.Chat, listener: ItemEventListener2) {
        // Do nothing
    }

    override fun bindActions(chat: AiChatItemModel.Chat, listener: ItemEventListener2) {
        // Only an explicit true shows this view; null counts as not failed. The click listener is
        // attached either way.
        binding.sendFailedView.isVisible = chat.dialog.isSendFailed == true
        binding.sendFailedView.setOnClickListener(
            ClickDispatcher(listener, this, chat, 5)
        )
    }
}
