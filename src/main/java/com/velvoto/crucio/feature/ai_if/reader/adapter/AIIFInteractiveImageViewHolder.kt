/*
 * Shows a dialog image row in left or right layouts that share one bind routine. bind sets the
 * speaker caption and the reply arrow, then sizes the image view from the source's aspect ratio
 * within a width cap. It loads a URL requested at that width. A tap builds large-image info whose
 * image URL is requested at the source width.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import me.relex.largeimage.LargeImageInfo
import unnamed.LargeImageCallback
import com.velvoto.crucio.databinding.ItemAiifInteractiveImageLeftBinding
import com.velvoto.crucio.databinding.ItemAiifInteractiveImageRightBinding
import com.velvoto.crucio.feature.ai_if.reader.widget.AIIFReadingIconView
import unnamed.DimenUtils

sealed class AIIFInteractiveImageViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    class Left(binding: ItemAiifInteractiveImageLeftBinding) : AIIFInteractiveImageViewHolder(binding) {
        override val captionText: TextView = binding.nameView
        override val imageView: SimpleDraweeView = binding.imageView
        override val readingIcon = binding.arrowView
    }

    class Right(binding: ItemAiifInteractiveImageRightBinding) : AIIFInteractiveImageViewHolder(binding) {
        override val captionText: TextView = binding.nameView
        override val imageView: SimpleDraweeView = binding.imageView
        override val readingIcon = binding.arrowView
    }

    abstract val imageView: SimpleDraweeView
    abstract val captionText: TextView
    abstract val readingIcon: AIIFReadingIconView

    /**
     * Height used when the source size is unknown. It is a public var, read on every bind.
     */
    var defaultImageHeight = DimenUtils.dpToPx(340)

    /**
     * The image is fitted to at most 340dp, or the screen width minus 140dp on narrow screens, and
     * requested no wider than its source. A tap hands the large image info to the callback.
     */
    fun bind(item: AIIFDialogModel.DialogSegment, eventListener: LargeImageCallback?) {
        captionText.text = item.character.name
        readingIcon.isVisible = item.isReply

        // With no image, the view is cleared and its listener dropped, so a recycled holder shows
        // no stale picture and takes no stale tap.
        val image = item.dialog.image ?: run {
            imageView.setImageURI(Uri.EMPTY)
            imageView.setOnClickListener(null)
            return
        }
        // Example: on a 1080px-wide screen at density 3, 340dp is 1020px and 1080 minus 420 is
        // 660, so the cap is 660px.
        val maxWidth = minOf(DimenUtils.dpToPx(340), itemView.resources.displayMetrics.widthPixels - DimenUtils.dpToPx(140))
        val width: Int
        val height: Int
        if (image.width > 0 && image.height > 0) {
            width = minOf(image.width, maxWidth)
            // Integer math keeps the aspect ratio. A 2000x1500 source with a 660 cap gives a width
            // of 660 and a height of 660*1500/2000 = 495.
            height = width * image.height / image.width
        } else {
            // A zero or negative source dimension would break the ratio, so the full cap and the
            // default height are used instead.
            width = maxWidth
            height = defaultImageHeight
        }
        val imageUrl = ApiUrl.Image.getImageUrl(image.uuid, width)

        val params = imageView.layoutParams
        // Layout params are only replaced when the size differs, so rebinding a same-sized image
        // causes no extra layout request.
        if (params.width != width || params.height != height) {
            imageView.updateLayoutParams {
                this.width = width
                this.height = height
            }
        }
        imageView.setImageURI(imageUrl)
        imageView.setOnClickListener { view ->
            val info = LargeImageInfo.Builder()
                .setImageSize(image.width, image.height)
                .setThumbnailUrl(imageUrl)
                .setImageUrl(ApiUrl.Image.getImageUrl(image.uuid, image.width))
                .setSourceView(view)
                .build()
            eventListener?.onImageInfo(info)
        }
    }
}
