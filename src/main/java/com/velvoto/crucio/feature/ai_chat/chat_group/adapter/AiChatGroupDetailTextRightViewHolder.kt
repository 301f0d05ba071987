/*
 * Renders a chat bubble whose attached image and text sit in one layout, by handing its binding's
 * views to the shared base holder and filling the base's hooks. The base bind calls
 * bindContentExtras, which shows the image only when the dialog has one and caps its width by the
 * window size. Text visibility is decided after the image. Offset 0 means the content never shifts
 * when share mode turns on.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group.adapter

import android.view.View
import android.view.ViewGroup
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
import unnamed.DetailImageClickListener
import unnamed.DetailViewsProvider
import unnamed.DimenUtils
import unnamed.LongClickListener
import unnamed.UiHelper
import unnamed.ViewBindingListener
import kotlin.text.trim

class AiChatGroupDetailTextRightViewHolder(val binding: ItemAiChatDetailTextRightBinding) :
    AiChatGroupDetailTextViewHolder(binding), DetailViewsProvider {

    companion object {
    }

    override val contentLayer: View = binding.contentLayout
    override val contentImage: SimpleDraweeView = binding.avatarView
    override val contentText: TextView = binding.textView
    override val menuLayout: View = binding.contentBackgroundView
    override val selectIcon: ImageView = binding.checkbox

    /**
     * Returning 0 keeps contentLayer in place even in share mode, because the base holder applies
     * this value as translationX.
     */
    override fun getTranslationOffset(): Float = 0f

    override fun bindContentExtras(chat: AiChatItemModel.Chat, listener: ViewBindingListener) {
        val dialog = chat.dialog
        val isShareModeEnable = chat.isShareModeEnable

        val image = dialog.image

        binding.imageView.apply {
            isVisible = image != null
            if (image != null) {
                // Wide windows cap the image at 320dp, otherwise it may use the window width minus 160dp
                val bounds = UiHelper.computeWindowBounds(context, context)
                val density = resources.displayMetrics.density
                val breakpoints = WindowSizeClass.BREAKPOINTS_V1
                val widthDp = bounds.width() / density
                val maxWidth = if (DimenUtils.isWidthAtLeast(bounds.height(), density, breakpoints, widthDp, 600)) {
                    DimenUtils.dp(320)
                } else {
                    bounds.width() - DimenUtils.dp(160)
                }
                // Negative sizes from the data are clamped to 0 before the fit is computed, so the
                // image view never gets a negative layout size.
                val imageWidth = image.width.coerceAtLeast(0)
                val imageHeight = image.height.coerceAtLeast(0)
                val size = UiHelper.computeFitSize(imageWidth, imageHeight, maxWidth)
                // The width asked of the image service is the smaller of the source width and the
                // shown width, so a small image is never requested larger than it is.
                val imageUrl = ApiUrl.Image.getImageUrl(image.uuid, minOf(imageWidth, size[0]))
                // Layout params are rewritten only when the size changed, which saves a layout
                // pass when a recycled holder shows an image of the same size.
                if (layoutParams.width != size[0] || layoutParams.height != size[1]) {
                    updateLayoutParams<ViewGroup.LayoutParams> {
                        this.width = size[0]
                        this.height = size[1]
                    }
                }
                setImageURI(imageUrl)
                setOnClickListener(
                    DetailImageClickListener(imageWidth, imageHeight, imageUrl, image, this@AiChatGroupDetailTextRightViewHolder, 0.toByte())
                )
                setOnLongClickListener(LongClickListener(listener, chat, 1.toByte()))
                // In share mode the image ignores taps and long presses.
                isClickable = !isShareModeEnable
                isLongClickable = !isShareModeEnable
            } else {
                // Clearing the controller stops a recycled holder from still showing the previous
                // message's image.
                setController(null)
            }
        }

        binding.textView.apply {
            // The text stays hidden only when there is an image and both the text and the warning
            // tips are blank after trimming, so an image-only message gets no empty text bubble.
            isVisible = image == null || dialog.text?.trim().isNullOrEmpty().not() || dialog.warningTips?.trim().isNullOrEmpty().not()
        }
    }

    /**
     * This holder shows nothing extra for parsed content.
     */
    override fun bindAiContents(list: List<AiChatContent>, chat: AiChatItemModel.Chat) {}
}
