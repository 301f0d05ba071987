/*
 * Binds a character's image message in the interactive reader, with Left and Right supplying
 * mirrored layouts through the abstract view getters. Each bind first recomputes the widest the
 * image may be for the current window. It then sizes the image view from the image's own
 * dimensions, loads a URL built for that displayed width and sets the arrow. Tapping the image
 * builds a large-image description and hands it to the adapter's callback; when that callback is
 * null the tap does nothing.
 */
package com.velvoto.crucio.ui.ai_if.reader.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import bean.CommentImage
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.databinding.ItemAiifInteractiveImageLeftBinding
import com.velvoto.crucio.databinding.ItemAiifInteractiveImageRightBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.ui.ai_if.reader.widget.AIIFReadingIconView
import unnamed.dpToPx
import screen.ScreenUtils as ResourceUtils
import graphics.AppInfo
import me.relex.largeimage.LargeImageInfo
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFInteractiveAdapter

abstract class AIIFInteractiveImageViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract fun getNameView(): TextView
    abstract fun getImageView(): SimpleDraweeView
    abstract fun getArrowView(): View

    // 可以显示的图片最大宽度
    private var imageMaxWidth = 340.dpToPx()

    fun bind(item: AIIFDialogModel.DialogModelCurrent, itemCallback: AIIFInteractiveAdapter.ItemCallback?) {
        // The width limit is recomputed on every bind rather than once, so rows bound after a
        // window resize or rotation use the current size.
        updateImageMaxWidth()
        getNameView().text = item.getCharacter().name

        val image = item.getDialog().image
        // imageSize is read as width at index 0 and height at index 1, and the displayed width
        // also feeds the request width in the URL below.
        val imageSize = AppInfo.getDisplaySize(image.width, image.height, imageMaxWidth)
        val imageUrl = ApiUrl.Image.getImageUrl(image.uuid, AppInfo.getRequestWidth(image.width, imageSize[0]))

        val params = getImageView().layoutParams
        // Layout params are replaced only when the size differs, since updateLayoutParams
        // reassigns them and requests a new layout even for equal values.
        if (params.width != imageSize[0] || params.height != imageSize[1]) {
            getImageView().updateLayoutParams {
                width = imageSize[0]
                height = imageSize[1]
            }
        }
        getImageView().setImageURI(imageUrl)
        // The click listener is replaced on each bind, so a recycled row opens its current image.
        getImageView().setOnClickListener { view ->
            onImageClick(itemCallback, image, imageUrl, view)
        }

        getArrowView().isVisible = item.isArrowVisible()
    }

    private fun onImageClick(itemCallback: AIIFInteractiveAdapter.ItemCallback?, image: CommentImage, imageUrl: String, view: View) {
        // The URL already loaded in the row becomes the thumbnail, while the full image URL
        // requests the image at its original width.
        val largeImageInfo = LargeImageInfo.Builder().apply {
            setImageSize(image.width, image.height)
            setThumbnailUrl(imageUrl)
            setImageUrl(ApiUrl.Image.getImageUrl(image.uuid, image.width))
            setSourceView(view)
        }.build()
        itemCallback?.showLargeImage(largeImageInfo)
    }

    private fun updateImageMaxWidth() {
        val context = itemView.context
        val compute = ResourceUtils.getScreenSize(context)
        val density = itemView.resources.displayMetrics.density
        // Screen size is converted from pixels to dp by dividing by density before the window size
        // class is computed, because the breakpoints are in dp.
        val windowSizeClass = WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(compute.getWidth() / density, compute.getHeight() / density)

        // Windows at least the medium width breakpoint (600dp) use a fixed 340dp limit, and
        // narrower ones use the screen width less 140dp.
        if (windowSizeClass.isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND)) {
            imageMaxWidth = 340.dpToPx()
        } else {
            imageMaxWidth = compute.getWidth() - 140.dpToPx()
        }
    }

    class Left(binding: ItemAiifInteractiveImageLeftBinding) : AIIFInteractiveImageViewHolder(binding) {
        private val nameView = binding.nameView
        private val imageView = binding.imageView
        private val arrowView = binding.arrowView

        override fun getNameView(): TextView = nameView

        override fun getImageView(): SimpleDraweeView = imageView

        override fun getArrowView(): AIIFReadingIconView = arrowView

        companion object Creator {
            fun create(parent: ViewGroup): Left {
                val binding = ItemAiifInteractiveImageLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return Left(binding)
            }
        }
    }

    class Right(binding: ItemAiifInteractiveImageRightBinding) : AIIFInteractiveImageViewHolder(binding) {
        private val nameView = binding.nameView
        private val imageView = binding.imageView
        private val arrowView = binding.arrowView

        override fun getNameView(): TextView = nameView

        override fun getImageView(): SimpleDraweeView = imageView

        override fun getArrowView(): AIIFReadingIconView = arrowView

        companion object Creator {
            fun create(parent: ViewGroup): Right {
                val binding = ItemAiifInteractiveImageRightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return Right(binding)
            }
        }
    }
}
